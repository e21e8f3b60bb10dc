/*
 * Changes the password with a form-encoded POST in the background. getEntity builds the body from
 * the old, new and confirm values, and doInBackground posts it with params[3] as the third
 * argument of post. onPostExecute forwards the result to the ResultEvent only when the post
 * produced one.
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

public class ChangePsdTask extends AsyncTask<String, String, ResultBean>
{
	private Context mContext;
	private ResultEvent mEvent;

	public ChangePsdTask(Context context, ResultEvent event)
	{
		this.mContext = context;
		this.mEvent = event;
	}

	/**
	 * Each value goes through Uri.encode, so a password such as "a&b=c" becomes "a%26b%3Dc" and
	 * cannot add or split form fields. The checked UnsupportedEncodingException is declared by the
	 * StringEntity constructor.
	 */
	public StringEntity getEntity(String oldpsd, String newpsd, String cpsd)
			throws UnsupportedEncodingException
	{
		String jsonurl = String.format("OldPassword=%s&NewPassword=%s"
				+ "&ConfirmPassword=%s", Uri.encode(oldpsd), Uri.encode(newpsd), Uri.encode(cpsd));
		StringEntity entity = new StringEntity(jsonurl);
		entity.setContentType(new BasicHeader("Content-Type",
				"application/x-www-form-urlencoded; charset=utf-8"));
		entity.setContentEncoding(new BasicHeader("Content-Encoding", "UTF-8"));
		return entity;
	}


	@Override
	protected ResultBean doInBackground(String... params)
	{
		// Stays null if building the entity throws. onPostExecute then makes no callback at all.
		ResultBean newpsdResult = null;
		try {
			newpsdResult = BabylonHttp.getInstance().post(Url.CHANGEPSD_URL,
                    getEntity(params[0] , params[1] , params[2])
                    , params[3]);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return newpsdResult;
	}

	@Override
	protected void onPreExecute()
	{
		UiUtil.showProDialog(mContext, "");
	}

	@Override
	protected void onPostExecute(ResultBean result)
	{
		if (result != null)
		{
			DataUtil.toResult(mEvent,result, Url.CHANGEPSD_URL);

		}
	}
}
