/*
 * Loads the address book for one kid id in the background, with the progress dialog optional per
 * instance. Any exception thrown during the request is caught, so a failure before get returns
 * yields the placeholder result instead of ending the task with an exception.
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

public class CustomerAddressBookTask extends
		AsyncTask<String, String, ResultBean> {

	/**
	 * The true default is always replaced by the constructor argument. false skips the progress
	 * dialog in onPreExecute.
	 */
	private boolean mShow = true;
	private Context mContext;
	private ResultEvent mEvent;

	public CustomerAddressBookTask(Context context, ResultEvent event,
			boolean show) {
		this.mContext = context;
		this.mEvent = event;
		this.mShow = show;
	}

	@Override
	protected ResultBean doInBackground(String... params) {

		// Returned as-is when anything before the assignment throws, for example an empty params
		// array, giving code -1 and an empty message.
		ResultBean result = new ResultBean(-1, "");

		try {
			// params[0]:kidid
			String jsonurl = String.format("kidid=%s", params[0]);

			String uriAPI = Url.CUSTOMER_ADDRESS_BOOK_URL
					+ jsonurl;

			result = BabylonHttp.getInstance().get(uriAPI,
					DataUtil.getCustomerToken());
			System.out.println("params[0] = " + params[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;

	}

	@Override
	protected void onPreExecute() {
		if (mShow) {
			UiUtil.showProDialog(mContext, "");
		}
	}

	@Override
	protected void onPostExecute(ResultBean result) {
		DataUtil.toResult(mEvent, result,
				Url.CUSTOMER_ADDRESS_BOOK_URL);
	}

}
