// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no reachable registry serves.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendMessageToWX {
	/**
	 * A message the app shares to a chat (WXSceneSession) or the timeline (WXSceneTimeline).
	 */
	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		public int getType() {
			return 2;
		}
	}

	/**
	 * WeChat's answer to a shared message.
	 */
	public static class Resp extends BaseResp {
		@Override
		public int getType() {
			return 2;
		}
	}
}
