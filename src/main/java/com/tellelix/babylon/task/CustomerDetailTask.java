/*
 * Fetches customer detail for one member kid and device, with a progress dialog shown while the
 * GET runs and the response forwarded to the ResultEvent.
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

public class CustomerDetailTask  extends AsyncTask<String, String, ResultBean> {

	private Context mContext;
	private ResultEvent mEvent;
	public CustomerDetailTask(Context context, ResultEvent event)
	{
		this.mContext = context;
		this.mEvent = event;
	}

	@Override
	protected ResultBean doInBackground(String... params)
	{
		ResultBean result = new ResultBean(-1, "");

		// params[0]:deviceInfo params[2]:memberKidId
		String jsonurl = String.format("memberKidId=%s&deviceInfo=%s", params[2],params[0]);

		// Arguments are read out of order: memberKidId comes from params[2] and deviceInfo from
		// params[0], so callers must pass at least three values. For example, {"dev", x, "42"}
		// gives "memberKidId=42&deviceInfo=dev".
		String uriAPI = Url.CUSTOMER_DETAIL_URL + jsonurl;
		result = BabylonHttp.getInstance().get(uriAPI,
				DataUtil.getCustomerToken());
		System.out.println("---params[0] = " + params[0]);

		return result;
	}

	@Override
	protected void onPreExecute() {
		UiUtil.showProDialog(mContext, "");
	}

	@Override
	protected void onPostExecute(ResultBean result) {
		DataUtil.toResult(mEvent,result,Url.CUSTOMER_DETAIL_URL);
	}

}
