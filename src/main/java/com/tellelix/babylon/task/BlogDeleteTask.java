/*
 * Deletes one blog post in the background. execute takes the blog id and a second string that is
 * passed to BabylonHttp.delete, while the kid id comes from DataUtil.getKid(). A progress dialog
 * is shown first, and the result is reported under the delete URL with the event id appended.
 */
package com.tellelix.babylon.task;

import android.content.Context;
import android.os.AsyncTask;

import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.bean.ResultBean;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.http.BabylonHttp;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

/**
 * 删除宝贝动态
 */
public class BlogDeleteTask extends AsyncTask<String, String, ResultBean> {

    private Context mContext;
    private ResultEvent mEvent;
    /**
     * Appended to the URL handed to toResult; for example, 7 gives BLOGDELETE_URL + "7".
     */
    private int mEventId;

    public BlogDeleteTask(Context context, ResultEvent event, int eventId) {
        this.mContext = context;
        mEvent = event;
        this.mEventId = eventId;
    }

    @Override
    protected ResultBean doInBackground(String... params) {
        String url = Url.BLOGDELETE_URL + "BlogId=" + params[0] + "&KidId=" + DataUtil.getKid();
        System.out.println("url = " + url);
        return BabylonHttp.getInstance().delete(url, params[1]);
    }

    @Override
    protected void onPreExecute() {
        // The dialog is not dismissed anywhere in this class.
        UiUtil.showProDialog(mContext, "");
    }

    @Override
    protected void onPostExecute(ResultBean result) {
        DataUtil.toResult(mEvent, result, Url.BLOGDELETE_URL + mEventId);
    }

}
