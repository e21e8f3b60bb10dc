// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no reachable registry serves.
package com.tencent.mm.sdk.modelmsg;

/**
 * A music link shared through WXMediaMessage.
 */
public class WXMusicObject implements WXMediaMessage.IMediaObject {
	public String musicUrl;
	public String musicDataUrl;
}
