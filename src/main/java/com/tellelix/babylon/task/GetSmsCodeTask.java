/*
 * Requests an SMS code for a phone number. onPreExecute shows a progress dialog on the UI thread,
 * doInBackground issues a GET with null as BabylonHttp's second argument, and onPostExecute
 * forwards a non-null result to the ResultEvent.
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

public class GetSmsCodeTask extends AsyncTask<String, String, ResultBean> {
	private Context mContext;
	private ResultEvent mEvent;
	
	public GetSmsCodeTask(Context context, ResultEvent resultEvent) {
		mContext = context;
		mEvent = resultEvent;
	}

	@Override
	protected void onPreExecute() {
		UiUtil.showProDialog(mContext, "");
	}

	@Override
	protected ResultBean doInBackground(String... params) {
		// Uri.encode percent-escapes the phone, so a leading '+' or a space survives the query
		// string; params[1] is appended as given for isRecovered.
		String url = Url.GETSMSCODE_URL + "mobilephone=" + Uri.encode(params[0]) + "&isRecovered=" + params[1];
		System.out.println("forget Url = "+url);
		ResultBean getSmsCodeResult = BabylonHttp.getInstance().get(url, null);
		return getSmsCodeResult;
	}

	@Override
	protected void onPostExecute(ResultBean result) {
		// A null result skips DataUtil.toResult, so the ResultEvent receives no call in that case.
		if (result != null) {
			DataUtil.toResult(mEvent, result, Url.GETSMSCODE_URL);
		}
	}

}
