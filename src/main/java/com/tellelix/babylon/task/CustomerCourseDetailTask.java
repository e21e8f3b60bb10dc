/*
 * Fetches detail for one class schedule and member kid, sending four query values and
 * DataUtil.getCustomerToken() on a worker thread. onPreExecute shows the progress dialog.
 * onPostExecute hands the result to the ResultEvent tagged with CUSTOMER_COURSE_DETAIL_URL.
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

public class CustomerCourseDetailTask extends AsyncTask<String, String, ResultBean>
{
	private Context mContext;
	private ResultEvent mEvent;
    public CustomerCourseDetailTask(Context context, ResultEvent event)
	{
		this.mContext = context;
		this.mEvent = event;
	}
	@Override
	protected ResultBean doInBackground(String... params)
	{
		ResultBean result = new ResultBean(-1, "");

		// params[0] :organizationId  params[1]:branchSeqNbr
        // params[2]:classScheduleId  params[3]:memberKidId
		String jsonurl = String
				.format("organizationId=%s&branchSeqNbr=%s&classScheduleId=%s&memberKidId=%s"
						,params[0],params[1],params[2],params[3]);
		// With ids "1", "2", "30" and "7", the query becomes
		// "organizationId=1&branchSeqNbr=2&classScheduleId=30&memberKidId=7", appended directly to
		// the constant. Values are not encoded.
		String uriAPI = Url.CUSTOMER_COURSE_DETAIL_URL + jsonurl;
		result = BabylonHttp.getInstance().get(uriAPI,
				DataUtil.getCustomerToken());
		System.out.println("params[0] = " + params[0]);
		System.out.println("params[1] = " + params[1]);
		System.out.println("params[2] = " + params[2]);
		System.out.println("params[3] = " + params[3]);
		return result;
	}

	@Override
	protected void onPreExecute()
	{
		UiUtil.showProDialog(mContext, "");
	}

	@Override
	protected void onPostExecute(ResultBean result)
	{
		DataUtil.toResult(mEvent,result, Url.CUSTOMER_COURSE_DETAIL_URL);
	}
}
