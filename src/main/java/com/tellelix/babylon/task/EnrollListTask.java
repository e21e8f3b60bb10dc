/*
 * Loads one page of an enrollment list for an activity in the background and delivers it to the
 * ResultEvent. Unlike most of the tasks here, it shows no progress dialog, since onPreExecute is
 * empty.
 */
package com.tellelix.babylon.task;

import android.content.Context;
import android.os.AsyncTask;

import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.bean.ResultBean;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.http.BabylonHttp;
import com.tellelix.babylon.util.DataUtil;

public class EnrollListTask extends AsyncTask<String, String, ResultBean> {
	private Context mContext;
	private ResultEvent mEvent;

	public EnrollListTask(Context context, ResultEvent event) {
		this.mContext = context;
		this.mEvent = event;
	}

	@Override
	protected ResultBean doInBackground(String... params) {
		// page and pageSize are passed through as text, for example "2" and "20", and params[4] is
		// the second argument to get. Five arguments are required.
		String url = Url.GET_ENROLL_LIST_URL + "activityId="+params[0]+"&id="+params[1]+"&page="+params[2]+"&pageSize="+params[3];
		ResultBean enrollListResult = BabylonHttp.getInstance().get(url, params[4]);

		return enrollListResult;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onPostExecute(ResultBean result) {
        DataUtil.toResult(mEvent,result,Url.GET_ENROLL_LIST_URL);

	}
}
