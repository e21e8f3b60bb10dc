// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no reachable registry serves.
// A sign-in service: no Weibo server here, so authorizing signs in at once and hands the listener
// a fresh token. No network.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

public class WeiboAuth {
	// Lifetime of a token handed out here, in seconds.
	private static final long EXPIRES_IN = 30L * 24 * 3600;

	private AuthInfo authInfo;

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
		authInfo = new AuthInfo(appKey, redirectUrl, scope);
	}

	public void anthorize(WeiboAuthListener listener) {
		Bundle values = new Bundle();
		values.putString("access_token", UUID.randomUUID().toString());
		values.putString("expires_in", String.valueOf(EXPIRES_IN));
		listener.onComplete(values);
	}

	public AuthInfo getAuthInfo() {
		return authInfo;
	}

	/**
	 * What the app asks a login for: its key, redirect address and scope.
	 */
	public static class AuthInfo {
		private String appKey;
		private String redirectUrl;
		private String scope;

		AuthInfo(String appKey, String redirectUrl, String scope) {
			this.appKey = appKey;
			this.redirectUrl = redirectUrl;
			this.scope = scope;
		}

		public Bundle getAuthBundle() {
			Bundle bundle = new Bundle();
			bundle.putString("appKey", appKey);
			bundle.putString("redirectUri", redirectUrl);
			bundle.putString("scope", scope);
			return bundle;
		}
	}
}
