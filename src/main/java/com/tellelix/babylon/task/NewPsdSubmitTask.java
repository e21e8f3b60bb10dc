/*
 * Submits a new password with a form-encoded POST. onPreExecute shows a progress dialog,
 * doInBackground builds the body with getEntity and posts it to NEWPSDSUBMIT_URL, and
 * onPostExecute forwards a non-null ResultBean to the ResultEvent through DataUtil.toResult.
 */
package com.tellelix.babylon.task;

import android.content.Context;
import android.net.Uri;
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

public class NewPsdSubmitTask extends AsyncTask<String, String, ResultBean> {
	private Context mContext;
	private ResultEvent mEvent;

	public NewPsdSubmitTask(Context context, ResultEvent resultEvent) {
		mContext = context;
		mEvent = resultEvent;
	}

	/**
	 * Every value passes through Uri.encode, so a phone "+86 1" becomes "%2B86%201", and '&' or
	 * '=' inside a password cannot break the field layout of the form body.
	 */
	public StringEntity getEntity(String code, String phone, String newpsd, String cpsd)
			throws UnsupportedEncodingException {
		String jsonurl;
		jsonurl = String.format("SecurityCode=%s&MobilePhone=%s&NewPassword=%s&ConfirmPassword=%s", Uri.encode(code), Uri.encode(phone), Uri.encode(newpsd), Uri.encode(cpsd));
		StringEntity entity = new StringEntity(jsonurl);
		// The form content type is set by hand because StringEntity(String) alone labels the body
		// as text/plain.
		entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/x-www-form-urlencoded; charset=utf-8"));
		entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_ENCODING, "UTF-8"));
		return entity;
	}

	@Override
	protected void onPreExecute() {
		UiUtil.showProDialog(mContext, "");
	}

	@Override
	protected ResultBean doInBackground(String... params) {
		ResultBean newpsdResult = null;
		try {
			// Params must be the security code, phone, new password and confirmation, in that
			// order. Null is passed as BabylonHttp's second argument, and an encoding failure
			// leaves the result null.
			newpsdResult = BabylonHttp.getInstance().post(Url.NEWPSDSUBMIT_URL,
					getEntity(params[0], params[1], params[2], params[3]), null);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return newpsdResult;
	}

	@Override
	protected void onPostExecute(ResultBean result) {
		// A null result means the ResultEvent receives nothing.
		if (result != null) {
			DataUtil.toResult(mEvent, result, Url.NEWPSDSUBMIT_URL);
		} 
	}

}
