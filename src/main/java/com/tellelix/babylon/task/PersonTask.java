/*
 * Searches the teacher's student list by page and kid name. It shows a progress dialog, issues a
 * GET on the worker thread, and passes the ResultBean to the ResultEvent through
 * DataUtil.toResult.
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

public class PersonTask extends AsyncTask<String, String, ResultBean> {
	private ResultEvent mEvent;
	private Context mContext;

	public PersonTask(Context context, ResultEvent resultEvent) {
		mEvent = resultEvent;
		mContext = context;
	}

	@Override
	protected void onPreExecute() {
		UiUtil.showProDialog(mContext, "");
	}

	@Override
	protected ResultBean doInBackground(String... params) {
		// If URL-encoding throws, the request is skipped and this (-1, "") bean is what toResult
		// receives.
		ResultBean result = new ResultBean(-1, "");
		try {
			// URLEncoder form-encodes the name, so "A B&C" becomes "A+B%26C". Only the name is
			// encoded; the first three params are appended as given.
			String name = URLEncoder.encode(params[3], "UTF-8");
			String url = Url.TEACHER_STUDENT_URL + "pagesize=" + params[0] + "&pageindex=" + params[1] + "&DeviceInfo="
					+ params[2] + "&KidName=" + name;
			// params[4] goes to BabylonHttp as its second argument. The param order is page size,
			// page index, device info, kid name, then that value.
			result = BabylonHttp.getInstance().get(url, params[4]);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(ResultBean result) {
		DataUtil.toResult(mEvent, result, Url.TEACHER_STUDENT_URL);
	}

}
