/*
 * Loads a teacher's class timetable for a time range in the background. Five string arguments are
 * formatted into a query on the curriculum URL and sent as a GET with the stored customer token.
 * When the task finishes on the UI thread, the ResultBean goes to DataUtil.toResult with that URL.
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
 * 教师课程表
 * 
 */
public class TeacherCurriculumTask extends
		AsyncTask<String, String, ResultBean> {

	private ResultEvent mEvent;
	private Context mContext;

	public TeacherCurriculumTask(Context mContext, ResultEvent mEvent) {
		this.mContext = mContext;
		this.mEvent = mEvent;
	}

	@Override
	protected ResultBean doInBackground(String... params) {
		ResultBean result = new ResultBean(-1, "");

		// Expects five params in the order organization, branch, class title, range start, range
		// end. For example ("1","3","8","S","E") gives
		// ...&classTitleId=8&beginDataTimeUTC=S&endDateTimeUTC=E. Fewer than five throws before
		// any request is made.
		String jsonurl = String.format("organizationId=%s&branchSequenceNumber=%s&classTitleId=%s&"
				+ "beginDataTimeUTC=%s&endDateTimeUTC=%s",
				params[0], params[1], params[2],params[3],params[4]);
		String uriAPI = Url.TEACHER_CURRICULUM_URL + jsonurl;
		result = BabylonHttp.getInstance().get(uriAPI, DataUtil.getCustomerToken());
		System.out.println("params[0] = " + params[0]);
		System.out.println("params[1] = " + params[1]);
		System.out.println("params[2] = " + params[2]);
		System.out.println("params[3] = " + params[3]);
		System.out.println("params[4] = " + params[4]);
		return result;

	}

	/**
	 * Runs on the UI thread before doInBackground, so the dialog is up before the request starts.
	 */
	protected void onPreExecute() {
		UiUtil.showProDialog(mContext, "");
	}

	@Override
	protected void onPostExecute(ResultBean result) {
		DataUtil.toResult(mEvent, result, Url.TEACHER_CURRICULUM_URL);
	}
}
