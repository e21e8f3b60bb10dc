/*
 * Process-wide singleton that reads string values from the private preferences file used by the
 * share platforms.
 */
package com.tool.socialtools.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved values of the share platforms, such as a QQ session.
 */
public class SharedPreferencesUtil {
	private static final String PREF_NAME = "socialtools";
	private static SharedPreferencesUtil instance;
	private SharedPreferences sp;

	private SharedPreferencesUtil(Context context) {
		// Uses the application context, so the singleton does not keep the caller's context; any
		// Context passed after the first call is ignored.
		sp = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized SharedPreferencesUtil getInstance(Context context) {
		if (instance == null)
			instance = new SharedPreferencesUtil(context);
		return instance;
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}
}
