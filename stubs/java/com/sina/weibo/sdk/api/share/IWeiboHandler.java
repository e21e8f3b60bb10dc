// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no reachable registry serves.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
	interface Response {
		void onResponse(BaseResponse response);
	}

	interface Request {
		void onRequest(BaseRequest request);
	}
}
