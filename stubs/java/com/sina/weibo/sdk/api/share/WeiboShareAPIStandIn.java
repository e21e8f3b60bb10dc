// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no reachable registry serves.
// No Weibo app here: this plays it. It reports itself installed and supporting the multi message,
// takes every request, keeps the last one in lastRequest, and answers it with success the way the
// Weibo app does, by starting the app's activity for ACTION_RESPONSE with the answer in the
// extras "_weibo_resp_errcode" and "_weibo_resp_errstr". No network.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WeiboShareAPIStandIn implements IWeiboShareAPI {
	public static final String ACTION_RESPONSE = "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY";
	static final String EXTRA_ERRCODE = "_weibo_resp_errcode";
	static final String EXTRA_ERRSTR = "_weibo_resp_errstr";
	static final String EXTRA_TRANSACTION = "_weibo_transaction";
	// API level of the Weibo app played here; from it on the multi message is taken.
	static final int SUPPORT_API = 10351;

	// The last request sent by any instance.
	public static BaseRequest lastRequest;

	private Context context;

	WeiboShareAPIStandIn(Context context) {
		this.context = context;
	}

	@Override
	public boolean registerApp() {
		return true;
	}

	@Override
	public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
		if (intent == null || !intent.hasExtra(EXTRA_ERRCODE))
			return false;
		BaseResponse response = new BaseResponse();
		response.errCode = intent.getIntExtra(EXTRA_ERRCODE, 0);
		response.errMsg = intent.getStringExtra(EXTRA_ERRSTR);
		response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
		handler.onResponse(response);
		return true;
	}

	@Override
	public boolean handleWeiboRequest(Intent intent, IWeiboHandler.Request handler) {
		// The Weibo app played here sends the app no requests.
		return false;
	}

	@Override
	public boolean checkEnvironment(boolean showDownloadDialog) {
		return true;
	}

	@Override
	public boolean isWeiboAppSupportAPI() {
		return true;
	}

	@Override
	public int getWeiboAppSupportAPI() {
		return SUPPORT_API;
	}

	@Override
	public boolean sendRequest(BaseRequest request) {
		lastRequest = request;
		Intent intent = new Intent(ACTION_RESPONSE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_ERRCODE, 0);
		intent.putExtra(EXTRA_TRANSACTION, request.transaction);
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}
}
