// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no reachable registry serves.
package com.sina.weibo.sdk.api;

/**
 * A text-only post, for Weibo apps that take no more.
 */
public class WeiboMessage {
	public TextObject mediaObject;
}
