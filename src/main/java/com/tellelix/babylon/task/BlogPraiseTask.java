/*
 * Sends a like for one blog post with a GET request built from the kid id and blog id. params[2]
 * is passed to BabylonHttp.get, and the result is reported through DataUtil.toResult under
 * BLOGGOOD_URL.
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
 * 赞
 */
public class BlogPraiseTask extends AsyncTask<String, String, ResultBean> {

    private Context mContext;
    private ResultEvent mEvent;

    public BlogPraiseTask(Context context, ResultEvent event) {
        this.mContext = context;
        mEvent = event;
    }

    @Override
    protected ResultBean doInBackground(String... params) {
        // For example, "5" and "42" give BLOGGOOD_URL + "kidid=5&blogid=42".
        String url = Url.BLOGGOOD_URL + "kidid=" + params[0] + "&blogid=" + params[1];
        ResultBean blogPraiseResult = BabylonHttp.getInstance().get(url, params[2]);
        return blogPraiseResult;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(ResultBean result) {
        DataUtil.toResult(mEvent, result, Url.BLOGGOOD_URL);
    }

}
