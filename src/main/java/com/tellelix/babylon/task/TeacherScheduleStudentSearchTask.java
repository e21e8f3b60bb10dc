/*
 * Searches the students of a class schedule by kid name for a teacher, one page at a time. Eight
 * string arguments form a query on the student-search URL, with the name URL-encoded as UTF-8. The
 * GET is sent with the stored customer token, and the ResultBean goes to DataUtil.toResult with
 * that URL on the UI thread.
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 查看学生
 * 
 */
public class TeacherScheduleStudentSearchTask extends AsyncTask<String, String, ResultBean> {

	private ResultEvent mEvent;
	private Context mContext;

	public TeacherScheduleStudentSearchTask(Context mContext, ResultEvent mEvent) {
		this.mContext = mContext;
		this.mEvent = mEvent;
	}

	@Override
	protected ResultBean doInBackground(String... params) {
		// If encoding throws, this ResultBean built from -1 and an empty string is what gets
		// returned. The callback then receives it instead of a server reply.
		ResultBean result = new ResultBean(-1, "");
		try {
			// Only params[6], the kid name, is encoded, so a name like "Li Na" is sent as Li+Na
			// and non-ASCII letters become %XX UTF-8 bytes. Page size and index come first (e.g.
			// "20","1"), then the IDs and device info, then the name and params[7].
			String jsonurl = String.format("pagesize=%s&pageindex=%s&organizationId=%s&branchSequenceNumber=%s&"
					+ "classScheduleid=%s&DeviceInfo=%s&KidName=%s&KidNameSele=%s",
					params[0], params[1], params[2],params[3],params[4],params[5],URLEncoder.encode(params[6], "UTF-8"),params[7]);
			String uriAPI = Url.TEACHER_SEARCH_STUDENTS_URL + jsonurl;
			result = BabylonHttp.getInstance().get(uriAPI, DataUtil.getCustomerToken());
			System.out.println("params[0] = " + params[0]);
			System.out.println("params[1] = " + params[1]);
			System.out.println("params[2] = " + params[2]);
			System.out.println("params[3] = " + params[3]);
			System.out.println("params[4] = " + params[4]);
			System.out.println("params[5] = " + params[5]);
			System.out.println("params[6] = " + params[6]);
			System.out.println("params[7] = " + params[7]);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return result;

	}

	protected void onPreExecute() {
		UiUtil.showProDialog(mContext, "");
	}

	@Override
	protected void onPostExecute(ResultBean result) {
		DataUtil.toResult(mEvent, result, Url.TEACHER_SEARCH_STUDENTS_URL);
	}
}
