/*
 * Loads the detail of one blog post in the background. params 0 to 2 are the device info, blog id
 * and kid id, and params[3] is passed to BabylonHttp.get. The result is delivered through
 * DataUtil.toResult with the bare detail URL.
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
 * 根据动态id和宝宝id，获取宝贝动态详情
 */
public class BlogDetailTask extends AsyncTask<String, String, ResultBean> {

    private Context mContext;
    private ResultEvent mEvent;

    public BlogDetailTask(Context context, ResultEvent event) {
        this.mContext = context;
        mEvent = event;
    }

    @Override
    protected ResultBean doInBackground(String... params) {
        // Values are inserted unencoded; for example, "d1", "42" and "9" yield BLOGDETAIL_URL +
        // "DeviceInfo=d1&blogid=42&kidid=9".
        String url = Url.BLOGDETAIL_URL + "DeviceInfo=" + params[0] + "&blogid=" + params[1] + "&kidid=" + params[2];
        ResultBean blogDetailResult = BabylonHttp.getInstance().get(url, params[3]);
        System.out.println("url = " + url);
        return blogDetailResult;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(ResultBean result) {
        DataUtil.toResult(mEvent, result, Url.BLOGDETAIL_URL);
    }
}
