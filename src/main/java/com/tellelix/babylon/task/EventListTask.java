/*
 * Fetches one page of the activity list on a worker thread and hands the ResultBean to the
 * supplied ResultEvent through DataUtil.toResult, keyed by GET_ACTIVITY_LIST_URL.
 */
package com.tellelix.babylon.task;

import android.content.Context;
import android.os.AsyncTask;

import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.bean.ResultBean;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.http.BabylonHttp;
import com.tellelix.babylon.util.DataUtil;

public class EventListTask extends AsyncTask<String, String, ResultBean> {
	private Context mContext;
	private ResultEvent mEvent;

	public EventListTask(Context context, ResultEvent resultEvent) {
		mContext = context;
		mEvent = resultEvent;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected ResultBean doInBackground(String... params) {
		// Expects four params: kid id, page, page size, then the value passed as BabylonHttp's
		// second argument. For example ("12","1","20",t) appends
		// "memberKidId=12&page=1&pageSize=20".
		String url = Url.GET_ACTIVITY_LIST_URL + "memberKidId=" + params[0] + "&page=" + params[1] + "&pageSize=" + params[2];
		ResultBean eventListResult = BabylonHttp.getInstance().get(url, params[3]);
		return eventListResult;
	}

	@Override
	protected void onPostExecute(ResultBean result) {
		DataUtil.toResult(mEvent, result, Url.GET_ACTIVITY_LIST_URL);
	}
}
