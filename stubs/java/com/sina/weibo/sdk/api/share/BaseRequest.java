// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no reachable registry serves.
package com.sina.weibo.sdk.api.share;

/**
 * A request the app sends to the Weibo app.
 */
public abstract class BaseRequest {
	public String transaction;
	// The name the sending app goes by.
	public String packageName;
}
