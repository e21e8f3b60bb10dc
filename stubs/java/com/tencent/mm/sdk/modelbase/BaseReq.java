// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no reachable registry serves.
package com.tencent.mm.sdk.modelbase;

/**
 * A request the app sends to WeChat, or WeChat sends to the app.
 */
public abstract class BaseReq {
	public String transaction;
	public String openId;

	public abstract int getType();
}
