/*
 * Stores the Weibo OAuth uid and token in a private preferences file, and clear removes every key
 * in that file.
 */
package com.tool.socialtools.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo login token on the device.
 */
public class AccessTokenKeeper {
	private static final String PREF_NAME = "socialtools_weibo";
	private static final String KEY_UID = "uid";
	private static final String KEY_ACCESS_TOKEN = "access_token";

	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(KEY_UID, token.getUid());
		editor.putString(KEY_ACCESS_TOKEN, token.getToken());
		// commit writes synchronously and returns only once the file is saved, unlike apply.
		editor.commit();
	}

	public static void clear(Context context) {
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
