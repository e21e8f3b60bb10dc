/*
 * Fetches one page of blog posts for the selected kid in the background. params 0 to 3 are the
 * device info, page size, page index and kid id, and params[4] is passed to BabylonHttp.get. The
 * result goes to DataUtil.toResult with the bare list URL.
 */
package com.tellelix.babylon.task;

import android.content.Context;
import android.os.AsyncTask;

import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.bean.ResultBean;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.http.BabylonHttp;
import com.tellelix.babylon.util.DataUtil;

/**
 * 根据选定的宝宝id，获取宝贝动态
 */
public class BlogListTask extends AsyncTask<String, String, ResultBean> {

    private Context mContext;
    private ResultEvent mEvent;

    public BlogListTask(Context context, ResultEvent event) {
        this.mContext = context;
        mEvent = event;
    }

    @Override
    protected ResultBean doInBackground(String... params) {
        // For example, "d", "10", "2", "5" give BLOGLIST_URL +
        // "DeviceInfo=d&pagesize=10&pageindex=2&kidid=5", with no encoding applied.
        String url = Url.BLOGLIST_URL + "DeviceInfo=" + params[0] + "&pagesize=" + params[1] + "&pageindex=" + params[2] + "&kidid=" + params[3];

        System.out.println("DeviceInfo = " + params[0]);
        System.out.println("kidid = " + params[3]);

        ResultBean blogListResult = BabylonHttp.getInstance().get(url, params[4]);
        return blogListResult;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(ResultBean result) {
        DataUtil.toResult(mEvent, result, Url.BLOGLIST_URL);
    }

}
