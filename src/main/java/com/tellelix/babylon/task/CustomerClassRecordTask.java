/*
 * Lists class records from four ids: params[0] to params[3] build the GET query, and params[4] is
 * passed as the second argument of get, the position other tasks fill with
 * DataUtil.getCustomerToken(). A progress dialog precedes the request, and the response goes to
 * the ResultEvent.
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

public class CustomerClassRecordTask extends
		AsyncTask<String, String, ResultBean> {
	private Context mContext;
	private ResultEvent mEvent;

    public CustomerClassRecordTask(Context context, ResultEvent event) {
		this.mContext = context;
		this.mEvent = event;
	}

	@Override
	protected ResultBean doInBackground(String... params) {

		ResultBean result = new ResultBean(-1, "");

		// params[0]:organizationId params[1]:branchSeqNbr
        // params[2]:customerId params[3]:kidId
		String jsonurl = String
				.format("organizationId=%s&branchSeqNbr=%s&customerId=%s&kidId=%s",
                        params[0], params[1], params[2], params[3]);

		// Needs five arguments, and the ids are inserted unencoded. Only the base constant, not
		// this full URI, is later handed to DataUtil.toResult.
		String uriAPI = Url.MY_CLASS_RECORD_LIST_CUSTOMER_URL + jsonurl;
		result = BabylonHttp.getInstance().get(uriAPI,params[4]);
        System.out.println("CRLURI = " + uriAPI);
		return result;
	}

	@Override
	protected void onPreExecute() {
		UiUtil.showProDialog(mContext, "");
	}

	@Override
	protected void onPostExecute(ResultBean result) {
		DataUtil.toResult(mEvent, result,Url.MY_CLASS_RECORD_LIST_CUSTOMER_URL);
	}
}
