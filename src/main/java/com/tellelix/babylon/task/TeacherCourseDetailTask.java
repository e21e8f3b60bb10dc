/*
 * Fetches one teacher course record off the UI thread: the three string arguments become a query
 * string on the course-detail URL, the GET is sent with the stored customer token, and the
 * returned ResultBean is handed with that same URL to DataUtil.toResult on the UI thread, after a
 * progress dialog has been shown.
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

/**
 * 教师课程描述
 * 
 */
public class TeacherCourseDetailTask extends AsyncTask<String, String, ResultBean> {

	private ResultEvent mEvent;
	private Context mContext;

	public TeacherCourseDetailTask(Context mContext, ResultEvent mEvent) {
		this.mContext = mContext;
		this.mEvent = mEvent;
	}

	@Override
	protected ResultBean doInBackground(String... params) {
		ResultBean result = new ResultBean(-1, "");
		// At least three params are required, in the order organization, branch, schedule. For
		// ("7","2","90") the query is organizationId=7&branchSequenceNumber=2&classScheduleId=90.
		// Values are inserted as given, and a null param becomes the text null.
		String jsonurl = String.format("organizationId=%s&branchSequenceNumber=%s&classScheduleId=%s",
				params[0], params[1],params[2]);
		String uriAPI = Url.TEACHER_COURSE_DETAIL_URL + jsonurl;
		result = BabylonHttp.getInstance().get(uriAPI, DataUtil.getCustomerToken());
		System.out.println("params[0] = " + params[0]);
		System.out.println("params[1] = " + params[1]);
		System.out.println("params[2] = " + params[2]);
		return result;

	}

	protected void onPreExecute() {
		UiUtil.showProDialog(mContext, "");
	}

	@Override
	protected void onPostExecute(ResultBean result) {
		DataUtil.toResult(mEvent, result, Url.TEACHER_COURSE_DETAIL_URL);
	}
}
