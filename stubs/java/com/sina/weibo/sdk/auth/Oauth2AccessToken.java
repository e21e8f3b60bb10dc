// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no reachable registry serves.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * A Weibo login token.
 */
public class Oauth2AccessToken {
	private String uid;
	private String token;
	private String refreshToken;
	// When the token runs out, in milliseconds since the epoch; 0 when unknown.
	private long expiresTime;

	public Oauth2AccessToken() {
	}

	/**
	 * Reads "uid", "access_token", "refresh_token" and "expires_in" (seconds from now).
	 */
	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		accessToken.uid = values.getString("uid");
		accessToken.token = values.getString("access_token");
		accessToken.refreshToken = values.getString("refresh_token");
		String expiresIn = values.getString("expires_in");
		if (!TextUtils.isEmpty(expiresIn))
			accessToken.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		return accessToken;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && expiresTime > System.currentTimeMillis();
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
}
