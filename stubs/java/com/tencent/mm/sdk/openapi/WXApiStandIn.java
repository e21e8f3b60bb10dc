// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no reachable registry serves.
// No WeChat app here: this plays it. It reports itself installed, takes every request, keeps the
// last one in lastRequest, and answers it with success the way WeChat does, by starting the app's
// <package>.wxapi.WXEntryActivity with the answer. No network.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXApiStandIn implements IWXAPI {
	static final String EXTRA_RESP_TYPE = "wx_resp_type";
	static final String EXTRA_RESP_ERRCODE = "wx_resp_errcode";
	static final String EXTRA_RESP_TRANSACTION = "wx_resp_transaction";

	// The last request sent by any instance.
	public static BaseReq lastRequest;

	private Context context;

	WXApiStandIn(Context context) {
		this.context = context;
	}

	@Override
	public boolean isWXAppInstalled() {
		return true;
	}

	@Override
	public boolean registerApp(String appId) {
		return true;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		lastRequest = req;
		String pkg = context.getPackageName();
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"));
		intent.putExtra(EXTRA_RESP_TYPE, req.getType());
		intent.putExtra(EXTRA_RESP_ERRCODE, BaseResp.ErrCode.ERR_OK);
		intent.putExtra(EXTRA_RESP_TRANSACTION, req.transaction);
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		// Only answers to shared messages are ever sent back by sendReq.
		if (intent == null || intent.getIntExtra(EXTRA_RESP_TYPE, 0) != 2)
			return false;
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = intent.getIntExtra(EXTRA_RESP_ERRCODE, BaseResp.ErrCode.ERR_OK);
		resp.transaction = intent.getStringExtra(EXTRA_RESP_TRANSACTION);
		handler.onResp(resp);
		return true;
	}
}
