// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no reachable registry serves.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

/**
 * The app's line to the Weibo app.
 */
public interface IWeiboShareAPI {
	boolean registerApp();

	/**
	 * Calls handler back when intent holds an answer of the Weibo app; false otherwise.
	 */
	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);

	/**
	 * Calls handler back when intent holds a request of the Weibo app; false otherwise.
	 */
	boolean handleWeiboRequest(Intent intent, IWeiboHandler.Request handler);

	boolean checkEnvironment(boolean showDownloadDialog);

	boolean isWeiboAppSupportAPI();

	int getWeiboAppSupportAPI();

	boolean sendRequest(BaseRequest request);
}
