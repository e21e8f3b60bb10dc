// Stand-in for the QQ open SDK (com.tencent.tauth), which no reachable registry serves.
// No QQ app here: it reports itself installed, takes every login and QZone share, keeps the last
// share in lastRequest, and answers the listener with success. No network.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	// The parameters of the last QZone share.
	public static Bundle lastRequest;

	private String openId;
	private String accessToken;
	private String expiresIn;

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		this.expiresIn = expiresIn;
	}

	public String getOpenId() {
		return openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public boolean isSupportSSOLogin(Activity activity) {
		return true;
	}

	public int loginWithOEM(Activity activity, String scope, IUiListener listener, String registerChannel,
			String installChannel, String businessId) {
		return login(activity, scope, listener);
	}

	/**
	 * Signs in with the session set through setOpenId and setAccessToken.
	 */
	public int login(Activity activity, String scope, IUiListener listener) {
		JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
			response.put("openid", openId);
			response.put("access_token", accessToken);
			response.put("expires_in", expiresIn);
		} catch (JSONException e) {
		}
		listener.onComplete(response);
		return 0;
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		lastRequest = params;
		listener.onComplete(success());
	}

	static JSONObject success() {
		JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
		} catch (JSONException e) {
		}
		return response;
	}
}
