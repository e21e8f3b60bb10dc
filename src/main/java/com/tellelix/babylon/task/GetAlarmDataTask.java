/*
 * Queries the notification list for a UTC date range on a worker thread, then passes the
 * ResultBean to the ResultEvent through DataUtil.toResult, with GET_NOTIFICATION_LIST_URL as the
 * key.
 */
package com.tellelix.babylon.task;

import android.content.Context;
import android.os.AsyncTask;

import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.bean.ResultBean;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.http.BabylonHttp;
import com.tellelix.babylon.util.DataUtil;

public class GetAlarmDataTask extends AsyncTask<String, String, ResultBean> {
	private Context mContext;
	private ResultEvent mEvent;
	
	public GetAlarmDataTask(Context context, ResultEvent resultEvent) {
		mContext = context;
		mEvent = resultEvent;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected ResultBean doInBackground(String... params) {
		// Six params are required, in this order: kid id, start and end UTC dates, booked flag,
		// marked flag, then BabylonHttp's second argument at params[5]. All are appended as given,
		// and fewer than six throws ArrayIndexOutOfBoundsException on the worker thread.
		String url = Url.GET_NOTIFICATION_LIST_URL + "memberKidId=" + params[0] + "&startDateUTC=" + params[1] + "&endDateUTC=" + params[2] + "&isBooked=" + params[3] + "&isMarked=" + params[4];
		ResultBean alarmListResult = BabylonHttp.getInstance().get(url, params[5]);
		return alarmListResult;
	}

	@Override
	protected void onPostExecute(ResultBean result) {
		DataUtil.toResult(mEvent, result, Url.GET_NOTIFICATION_LIST_URL);
	}

}
