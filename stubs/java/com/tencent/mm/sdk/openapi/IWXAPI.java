// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no reachable registry serves.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * The app's line to WeChat.
 */
public interface IWXAPI {
	boolean isWXAppInstalled();

	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	/**
	 * Reads an intent WeChat started the app with and calls handler back; false when it holds
	 * nothing from WeChat.
	 */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
