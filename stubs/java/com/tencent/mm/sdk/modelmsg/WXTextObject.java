// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no reachable registry serves.
package com.tencent.mm.sdk.modelmsg;

/**
 * A text shared through WXMediaMessage.
 */
public class WXTextObject implements WXMediaMessage.IMediaObject {
	public String text;
}
