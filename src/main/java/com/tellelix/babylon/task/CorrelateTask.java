/*
 * Sends a correlation request as a POST whose three values all travel in the query string, with
 * null passed for both the body and the token argument. A progress dialog opens before the call.
 * The result reaches the ResultEvent only when post returns non-null.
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

public class CorrelateTask extends AsyncTask<String, String, ResultBean>
{
	private Context mContext;
	private ResultEvent mEvent;

	public CorrelateTask(Context context, ResultEvent event)
	{
		this.mContext = context;
		this.mEvent = event;
	}

	/**
	 * params[0]:mobilePhone params[1]:correlationCode params[2]:password
	 */
	@Override
	protected ResultBean doInBackground(String... params)
	{
		// Every value is passed through Uri.encode, so a phone such as "+1 555" goes out as
		// "%2B1%20555" and its "+" is not read as a space. A password containing "&" likewise
		// cannot split into extra parameters.
		String url = Url.CORRELATE_URL +
                "mobilePhone=" + Uri.encode(params[0])
                + "&correlationCode=" + Uri.encode(params[1])
                + "&password=" + Uri.encode(params[2]);
        ResultBean correlateResult = BabylonHttp.getInstance().post(url, null , null);

        System.out.println("params[0] = " + params[0]);
        System.out.println("params[1] = " + params[1]);

        return correlateResult;
    }

	@Override
	protected void onPreExecute()
	{
		UiUtil.showProDialog(mContext, "");
	}

	@Override
	protected void onPostExecute(ResultBean result)
	{
		if (result!=null)
		{
			DataUtil.toResult(mEvent,result,Url.CORRELATE_URL);
		}
	}
}
