/*
 * Loads a customer's class list for one kid on a worker thread and passes the ResultBean to the
 * ResultEvent via DataUtil.toResult, without showing a progress dialog.
 */
package com.tellelix.babylon.task;

import android.content.Context;
import android.os.AsyncTask;

import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.bean.ResultBean;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.http.BabylonHttp;
import com.tellelix.babylon.util.DataUtil;

public class MyClassListOfCustomerTask extends AsyncTask<String, String, ResultBean> {
	private Context mContext;
	private ResultEvent mEvent;

	public MyClassListOfCustomerTask(Context context, ResultEvent resultEvent) {
		mContext = context;
		mEvent = resultEvent;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected ResultBean doInBackground(String... params) {
		// params[0] is the kid id appended as memberKidId, so "7" yields "...memberKidId=7";
		// params[1] goes to BabylonHttp as its second argument.
		String url = Url.MY_CLASS_LIST_CUSTOMER_URL + "memberKidId=" + params[0];
		System.out.println("url = "+url);
		ResultBean classListResult = BabylonHttp.getInstance().get(url, params[1]);
		return classListResult;
	}

	@Override
	protected void onPostExecute(ResultBean result) {
		DataUtil.toResult(mEvent, result, Url.MY_CLASS_LIST_CUSTOMER_URL);
	}

}
