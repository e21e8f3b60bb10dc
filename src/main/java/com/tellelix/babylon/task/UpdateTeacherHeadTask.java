/*
 * Uploads a new head image for the teacher. getEntity wraps the file at the given path as a JPEG
 * multipart part named head, and doInBackground posts it to the teacher-head URL. A non-null
 * ResultBean is then passed to DataUtil.toResult with that URL on the UI thread.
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

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

/**
 * 更新头像
 * 
 */
public class UpdateTeacherHeadTask extends AsyncTask<String, String, ResultBean> {

	private ResultEvent mEvent;
	private Context mContext;

	public UpdateTeacherHeadTask(Context mContext, ResultEvent mEvent) {
		this.mContext = mContext;
		this.mEvent = mEvent;
	}

	public HttpEntity getEntity(String imgurl)
			throws UnsupportedEncodingException {
		MultipartEntity entity = new MultipartEntity();
		File file = new File(imgurl);
		FileBody fileBody = new FileBody(file, "image/jpeg");
		entity.addPart("head", fileBody);
		return entity;
	}

	@Override
	protected ResultBean doInBackground(String... params) {
		ResultBean result = null;
		
		try {
			// Unlike the kid upload, no ID goes into the query, so the request targets the URL
			// constant as is. params[0] is the image path and params[1] becomes post's third
			// argument.
			String uriAPI = Url.UPDATE_TEACHERHEAD_URL ;
			result = BabylonHttp.getInstance().post(uriAPI, getEntity(params[0]),params[1]);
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
		// A null result, which is what remains when getEntity throws, skips the callback.
		if (result != null) {
			DataUtil.toResult(mEvent, result, Url.UPDATE_TEACHERHEAD_URL);
		}
	}
}
