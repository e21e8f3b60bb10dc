/*
 * Fetches one page of the class blog list on a background thread. execute takes the page size, the
 * page index and a third string that is passed to BabylonHttp.get, and the result goes to
 * DataUtil.toResult on the main thread along with the bare list URL.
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
 * 分页获取老师课程的宝贝动态列表
 */
public class BlogClassListTask extends AsyncTask<String, String, ResultBean> {

    private Context mContext;
    private ResultEvent mEvent;

    public BlogClassListTask(Context context, ResultEvent event) {
        this.mContext = context;
        mEvent = event;
    }

    @Override
    protected ResultBean doInBackground(String... params) {
        // Values are appended without URL encoding, so the constant must end where a query
        // parameter can follow; for example, 10 and 1 give BLOGCLASSLIST_URL +
        // "pagesize=10&pageindex=1".
        String url = Url.BLOGCLASSLIST_URL + "pagesize=" + params[0] + "&pageindex=" + params[1];
        System.out.println("url = " + url);
        ResultBean blogClassListResult = BabylonHttp.getInstance().get(url, params[2]);
        return blogClassListResult;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(ResultBean result) {
        DataUtil.toResult(mEvent, result, Url.BLOGCLASSLIST_URL);
    }

}
