/*
 * Fetches one activity's detail for a member kid, showing a progress dialog during the GET and
 * passing the response to the ResultEvent.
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

public class EventDetailTask extends AsyncTask<String, String, ResultBean> {
	private Context mContext;
	private ResultEvent mEvent;

	public EventDetailTask(Context context, ResultEvent event) {
		this.mContext = context;
		this.mEvent = event;
	}

	@Override
	protected ResultBean doInBackground(String... params) {
        // The query uses params[0] and params[2], while params[1] is passed separately as the
        // second argument of get, so all three are required in that order.
        String url = Url.ACTIVITY_DETAIL_URL + "activityId=" + params[0] + "&memberKidId=" + params[2];
		ResultBean eventDetailResult = BabylonHttp.getInstance().get(url, params[1]);

		return eventDetailResult;
	}

	@Override
	protected void onPreExecute() {
		UiUtil.showProDialog(mContext,"");
	}

	@Override
	protected void onPostExecute(ResultBean result) {
        DataUtil.toResult(mEvent, result, Url.ACTIVITY_DETAIL_URL);
	}
}
