/*
 * Records a teacher check-in or check-out by POSTing a form body to TEACHER_CHECKIN_URL with the
 * customer token, after a progress dialog. The ResultBean is then handed to the ResultEvent
 * through DataUtil.toResult on the UI thread.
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

import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;

public class TeacherCheckedInTask extends AsyncTask<String, String, ResultBean> {
	private Context mContext;
	private ResultEvent mEvent;

	public TeacherCheckedInTask(Context context, ResultEvent resultEvent) {
		mContext = context;
		mEvent = resultEvent;
	}

	@Override
	protected void onPreExecute() {
		UiUtil.showProDialog(mContext, "");
	}

	@Override
	protected ResultBean doInBackground(String... params) {
		// Kept as the result if building the entity throws, so toResult still gets a non-null bean
		// with code -1.
		ResultBean result = new ResultBean(-1, "");
		// Six params, in order: organization id, branch sequence number, schedule id, customer id,
		// customer kid id and the IsCheckIn flag. They are formatted without encoding, so
		// ("1","2","3","4","5","true") gives
		// "OrganizationId=1&BranchSequenceNumber=2&ClassScheduleId=3&CustomerId=4&CustomerKidId=5&IsCheckIn=true".
		String jsonurl = String.format("OrganizationId=%s&BranchSequenceNumber=%s&ClassScheduleId=%s&CustomerId=%s&CustomerKidId=%s&IsCheckIn=%s", params[0], params[1], params[2], params[3], params[4], params[5]);
		try {
			StringEntity entity = new StringEntity(jsonurl);
			// StringEntity(String) alone labels the body text/plain, so the form content type is
			// set explicitly before posting.
			entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/x-www-form-urlencoded; charset=utf-8"));
			entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_ENCODING, "UTF-8"));
			result = BabylonHttp.getInstance().post(Url.TEACHER_CHECKIN_URL, entity, DataUtil.getCustomerToken());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// These reads come after the request, so fewer than six params would already have failed
		// at the format call.
		System.out.println("params[0] = "+params[0]);
		System.out.println("params[1] = "+params[1]);
		System.out.println("params[2] = "+params[2]);
		System.out.println("params[3] = "+params[3]);
		System.out.println("params[4] = "+params[4]);
		System.out.println("params[5] = "+params[5]);
		return result;
	}

	@Override
	protected void onPostExecute(ResultBean result) {
		DataUtil.toResult(mEvent, result, Url.TEACHER_CHECKIN_URL);
	}

}
