/*
 * Requests detail for a booked kid on a worker thread, building an eight-value query from the
 * caller's arguments and sending it with the value of DataUtil.getCustomerToken(). A progress
 * dialog is shown before the request. onPostExecute passes the response to the ResultEvent, tagged
 * with the base CUSTOMER_DETAIL_URL constant rather than the full query URL.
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

public class BookedKidDetailTask extends AsyncTask<String, String, ResultBean> {
	private Context mContext;
	private ResultEvent mEvent;

	public BookedKidDetailTask(Context context, ResultEvent event) {
		this.mContext = context;
		this.mEvent = event;
	}

	@Override
	protected ResultBean doInBackground(String... params) {
		ResultBean result = new ResultBean(-1, "");

		// params[0]:mymemberkidId params[1]:organizationId
		// params[2]:branchSequenceNumber params[3]:customerId
		// params[4]:customerKidId params[5]:memberKidId
		// params[6]:classTitleName params[7]:deviceInfo
		String jsonurl = String
				.format("mymemberkidId=%s&organizationId=%s&branchSequenceNumber=%s&customerId=%s&customerKidId=%s&memberKidId=%s&classTitleName=%s&deviceInfo=%s",
						params[0], params[1], params[2], params[3], params[4],
						params[5], Uri.encode(params[6]), params[7]);

		// Only classTitleName goes through Uri.encode, so a title such as "Art & Craft" is sent as
		// "Art%20%26%20Craft" and cannot break the query. The other seven values go in as given,
		// and a null one becomes the text "null". Fewer than eight arguments throws
		// ArrayIndexOutOfBoundsException on the worker thread.
		String uriAPI = Url.CUSTOMER_DETAIL_URL
				+ jsonurl;

		result = BabylonHttp.getInstance().get(uriAPI,
				DataUtil.getCustomerToken());
		System.out.println("params[0] = " + params[0]);
		System.out.println("params[1] = " + params[1]);
		System.out.println("params[2] = " + params[2]);
		System.out.println("params[3] = " + params[3]);
		System.out.println("params[4] = " + params[4]);
		System.out.println("params[5] = " + params[5]);
		System.out.println("params[6] = " + params[6]);
		System.out.println("params[7] = " + params[7]);

		return result;

	}

	@Override
	protected void onPreExecute() {
		UiUtil.showProDialog(mContext, "");
	}

	@Override
	protected void onPostExecute(ResultBean result) {
		DataUtil.toResult(mEvent, result,
				Url.CUSTOMER_DETAIL_URL);
	}
}
