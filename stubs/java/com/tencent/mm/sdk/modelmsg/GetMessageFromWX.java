// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no reachable registry serves.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class GetMessageFromWX {
	/**
	 * WeChat asks the app for content.
	 */
	public static class Req extends BaseReq {
		@Override
		public int getType() {
			return 3;
		}
	}
}
