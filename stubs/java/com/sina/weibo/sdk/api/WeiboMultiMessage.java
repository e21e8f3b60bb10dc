// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no reachable registry serves.
package com.sina.weibo.sdk.api;

/**
 * A post of text and an optional picture.
 */
public class WeiboMultiMessage {
	public TextObject textObject;
	public ImageObject imageObject;
}
