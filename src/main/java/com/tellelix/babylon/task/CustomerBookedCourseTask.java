/*
 * Posts a booking request for a member kid's schedule as a form-encoded body, with
 * DataUtil.getCustomerToken() as the third post argument. The seven caller values become form
 * fields in a fixed order. A progress dialog is shown before the post, and the result is passed to
 * the ResultEvent afterwards.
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

public class CustomerBookedCourseTask extends AsyncTask<String, String, ResultBean>
{

	private Context mContext;
	private ResultEvent mEvent;
	public CustomerBookedCourseTask(Context context, ResultEvent event)
	{
		this.mContext = context;
		this.mEvent = event;
	}
	@Override
	protected ResultBean doInBackground(String... params)
	{
		// Kept and returned with code -1 and an empty message if the entity cannot be built.
		// Otherwise it is replaced by post's result.
		ResultBean result = new ResultBean(-1, "");

		// params[0]:OrganizationId  params[1]:BranchSeqNbr  params[2]:CurrentScheduleId
		// params[3]:MemberKidId   params[4]:Weeks    params[5]:IsBookingCurrent
		// params[6]:IsBook
		
		String jsonurl = String
				.format("OrganizationId=%s&BranchSeqNbr=%s&CurrentScheduleId=%s&MemberKidId=%s"
						+ "&Weeks=%s&IsBookingCurrent=%s&IsBook=%s"
						, params[0], params[1], params[2],
						params[3], params[4],params[5],params[6]);
		try
		{
			// Unlike in ChangePsdTask, the values are not run through Uri.encode here, so params
			// must already be form-safe; an "&" inside one would start a new field. Seven
			// arguments are required, or the format call throws on the worker thread.
			StringEntity entity = new StringEntity(jsonurl);
			entity.setContentType(new BasicHeader("Content-Type",
					"application/x-www-form-urlencoded; charset=utf-8"));
			entity.setContentEncoding(new BasicHeader("Content-Encoding",
					"UTF-8"));
			
			result = BabylonHttp.getInstance().post(
					Url.CUSTOMER_BOOKED_COURSE_URL, entity,
					DataUtil.getCustomerToken());
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		System.out.println("params[0] = " + params[0]);
		System.out.println("params[1] = " + params[1]);
		System.out.println("params[2] = " + params[2]);
		System.out.println("params[3] = " + params[3]);
		System.out.println("params[4] = " + params[4]);
		System.out.println("params[5] = " + params[5]);
		System.out.println("params[6] = " + params[6]);
		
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
		DataUtil.toResult(mEvent,result, Url.CUSTOMER_BOOKED_COURSE_URL);
    }
}
