/*
 * Sends an enrollment request to ACTIVITY_ENROLL_URL by a GET carrying the activity id, mobile
 * phone and kid id, with params[2] as get's second argument. A progress dialog is shown first. The
 * result reaches the ResultEvent only when it is non-null.
 */
package com.tellelix.babylon.task;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.bean.ResultBean;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.http.BabylonHttp;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

public class EventEnrollTask extends AsyncTask<String, String, ResultBean> {
    private Context mContext;
    private ResultEvent mEvent;

    public EventEnrollTask(Context context, ResultEvent event) {
        this.mContext = context;
        this.mEvent = event;
    }

    @Override
    protected ResultBean doInBackground(String... params) {
        // Only the phone number is encoded, so "+1 555" is sent as "%2B1%20555", while the ids are
        // appended raw. params[3] must be present even though it is read last.
        String url = Url.ACTIVITY_ENROLL_URL + "ActivityId="+params[0]+"&MobilePhone="+Uri.encode(params[1])+"&MemberKidId=" + params[3];
        ResultBean enrollResult = BabylonHttp.getInstance().get(url,params[2]);

        return enrollResult;
    }

    @Override
    protected void onPreExecute() {
        UiUtil.showProDialog(mContext,"");
    }

    @Override
    protected void onPostExecute(ResultBean result) {
        if (result != null) {
            DataUtil.toResult(mEvent,result,Url.ACTIVITY_ENROLL_URL);
        }
    }
}
