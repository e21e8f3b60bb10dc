/*
 * Fetches curriculum data for one memberKidId over a start/end range within an organization
 * branch. A progress dialog is shown, then a GET is sent with DataUtil.getCustomerToken(). The
 * response goes to the ResultEvent tagged with CUSTOMER_CURRICULUM_URL.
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

public class CurriculumTask extends  AsyncTask<String, String, ResultBean> {

	private Context mContext;
	private ResultEvent mEvent;
	
	public CurriculumTask(Context context,ResultEvent event)
	{
		this.mContext = context;
		this.mEvent = event;
	}

	
	@Override
	protected ResultBean doInBackground(String... params) {

		ResultBean result = new ResultBean(-1, "");

		// params[0]:memberKidId params[1]:startDateUTC params[2]:endDateUTC params[3]:organizationId params[4]:branchSeqNbr
		 String jsonurl = String.format("memberKidId=%s&startDateUTC=%s&endDateUTC=%s&organizationId=%s&branchSeqNbr=%s",
									 	params[0],params[1],params[2],params[3], params[4]);

		// All five values, including the UTC date strings, are placed unencoded, so the caller
		// must pass them already formatted for a query string. Fewer than five arguments throws on
		// the worker thread.
		String uriAPI = Url.CUSTOMER_CURRICULUM_URL + jsonurl;

		result = BabylonHttp.getInstance().get(uriAPI,
				DataUtil.getCustomerToken());
		return result;

	}
	
	@Override
	protected void onPreExecute() {
		UiUtil.showProDialog(mContext, "");
	}

	@Override
	protected void onPostExecute(ResultBean result) {
		DataUtil.toResult(mEvent,result,Url.CUSTOMER_CURRICULUM_URL);
	}

}
