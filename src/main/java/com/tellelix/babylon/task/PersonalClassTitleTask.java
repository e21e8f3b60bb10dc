/*
 * Retrieves class titles for a client over a time window. After a progress dialog, it sends a GET
 * with DataUtil.getCustomerToken() from the worker thread, then forwards the ResultBean to the
 * ResultEvent via DataUtil.toResult, keyed by PERSONAL_CLASS_TITLE_URL.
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

public class PersonalClassTitleTask extends AsyncTask<String, String, ResultBean> {
	private Context mContext;
	private ResultEvent mEvent;

	public PersonalClassTitleTask(Context context, ResultEvent resultEvent) {
		mContext = context;
		mEvent = resultEvent;
	}

	@Override
	protected void onPreExecute() {
		UiUtil.showProDialog(mContext, "");
	}

	@Override
	protected ResultBean doInBackground(String... params) {
		// Replaced by get()'s return value below, so toResult receives exactly what BabylonHttp
		// returns.
		ResultBean result = new ResultBean(-1, "");
		// Params are start time, end time and client name, formatted unencoded, so ("a","b","c")
		// appends "startDatetime=a&endDatetime=b&clientName=c" to the URL.
		String jsonurl = String.format("startDatetime=%s&endDatetime=%s&clientName=%s", params[0], params[1], params[2]);
		String uriAPI = Url.PERSONAL_CLASS_TITLE_URL + jsonurl;
		result = BabylonHttp.getInstance().get(uriAPI, DataUtil.getCustomerToken());
		System.out.println("params[0] = "+params[0]);
		System.out.println("params[1] = "+params[1]);
		System.out.println("params[2] = "+params[2]);
		return result;
	}

	@Override
	protected void onPostExecute(ResultBean result) {
		DataUtil.toResult(mEvent, result, Url.PERSONAL_CLASS_TITLE_URL);
	}

}
