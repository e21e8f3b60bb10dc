/*
 * Queries the MEMBERSHIP_ORGANIZATIONBRANCHANDMEMBERKID_URL endpoint for one memberKidId between
 * two date-times, run as an AsyncTask. onPreExecute shows a progress dialog, and doInBackground
 * sends a GET with DataUtil.getCustomerToken(). onPostExecute hands the response to the
 * ResultEvent.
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

public class BranchsByMemberKidTask extends
		AsyncTask<String, String, ResultBean> {
	private Context mContext;
	private ResultEvent mEvent;

	public BranchsByMemberKidTask(Context context, ResultEvent event) {
		this.mContext = context;
		this.mEvent = event;
	}

	@Override
	protected ResultBean doInBackground(String... params) {

		ResultBean result = new ResultBean(-1, "");

		// params[0]:memberKidId
		// params[1]:beginDateTime
		// params[2]:endDateTime
		String jsonurl = String.format("memberKidId=%s&beginDateTime=%s&endDateTime=%s", params[0], params[1],
				params[2]);
		// None of the three values is encoded, so the date strings are inserted exactly as the
		// caller formats them, and any space, "+" or ":" in them is not percent-encoded. At least
		// three arguments are required.
		String uriAPI = Url.MEMBERSHIP_ORGANIZATIONBRANCHANDMEMBERKID_URL + jsonurl;

		result = BabylonHttp.getInstance().get(uriAPI,
				DataUtil.getCustomerToken());
		System.out.println("params[0] = " + params[0]);
		System.out.println("params[1] = " + params[1]);
		System.out.println("params[2] = " + params[2]);
		return result;
	}

	@Override
	protected void onPreExecute() {
		UiUtil.showProDialog(mContext, "");
	}

	@Override
	protected void onPostExecute(ResultBean result) {
		// The base URL constant, not the full query URL, is what goes to DataUtil.toResult with
		// the result.
		DataUtil.toResult(mEvent,result,Url.MEMBERSHIP_ORGANIZATIONBRANCHANDMEMBERKID_URL);
	}
}
