/*
 * Logs in with a form-encoded POST whose body comes from getEntity. The order of calls is
 * onPreExecute showing a progress dialog, then doInBackground posting to LOGIN_URL off the UI
 * thread, then onPostExecute passing a non-null ResultBean to the ResultEvent through
 * DataUtil.toResult.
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

public class LoginTask extends AsyncTask<String, String, ResultBean> {
	private Context mContext;
	private ResultEvent mEvent;

	public LoginTask(Context context, ResultEvent resultEvent) {
		mContext = context;
		mEvent = resultEvent;
	}

	/**
	 * Username and password go through Uri.encode but grant_type does not. For example ("a
	 * b","p&1","password") gives "grant_type=password&username=a%20b&password=p%261", so a '&' in
	 * a password cannot split the fields.
	 */
	public StringEntity getEntity(String user, String psd, String grant_type) throws UnsupportedEncodingException {
		String jsonurl = String.format("grant_type=%s&username=%s&password=%s", grant_type, Uri.encode(user), Uri.encode(psd));
		StringEntity entity = new StringEntity(jsonurl);
		// StringEntity(String) alone is labelled text/plain, so the form content type is set here;
		// after Uri.encode the values are plain ASCII.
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
		ResultBean loginResult = null;
		try {
			System.out.println("Url.LOGIN_URL = " + Url.LOGIN_URL);
			// Params are username, password and grant type, in that order. An
			// UnsupportedEncodingException leaves loginResult null.
			loginResult = BabylonHttp.getInstance().post(Url.LOGIN_URL, getEntity(params[0], params[1], params[2]), null);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		System.out.println("params[0] = "+params[0]);
		System.out.println("params[2] = "+params[2]);
		return loginResult;
	}

	@Override
	protected void onPostExecute(ResultBean result) {
		// A null result, from an encoding failure or from BabylonHttp, means the ResultEvent is
		// not called.
		if (result != null) {
			DataUtil.toResult(mEvent, result, Url.LOGIN_URL);
		} 
	}

}
