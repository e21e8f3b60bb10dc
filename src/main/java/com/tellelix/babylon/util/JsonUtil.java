/*
 * Writes info-level log lines tagged with the application class name, only while isShowLog is
 * true.
 */
package com.tellelix.babylon.util;

import android.content.Context;
import android.util.Log;

public class JsonUtil {
	private static boolean isShowLog = true;

	public static void showLog(Context c, String value) {
		if (isShowLog) {
			Log.i(c.getApplicationInfo().className, value);
		}
	}

}
