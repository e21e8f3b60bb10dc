/*
 * Loads the teacher's class list from a fixed URL on a worker thread and passes the ResultBean to
 * the ResultEvent through DataUtil.toResult, without a progress dialog.
 */
package com.tellelix.babylon.task;

import android.content.Context;
import android.os.AsyncTask;

import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.bean.ResultBean;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.http.BabylonHttp;
import com.tellelix.babylon.util.DataUtil;

public class MyClassListOfTeacherTask extends AsyncTask<String, String, ResultBean> {
	private Context mContext;
	private ResultEvent mEvent;

	public MyClassListOfTeacherTask(Context context, ResultEvent resultEvent) {
		mContext = context;
		mEvent = resultEvent;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected ResultBean doInBackground(String... params) {
		String url = Url.MY_CLASS_LIST_TEACHER_URL;
		System.out.println("url = "+url);
		// Only params[0] is read, as BabylonHttp's second argument; the URL itself carries no
		// query values.
		return BabylonHttp.getInstance().get(url, params[0]);
	}

	@Override
	protected void onPostExecute(ResultBean result) {
		DataUtil.toResult(mEvent, result, Url.MY_CLASS_LIST_TEACHER_URL);
	}

}
