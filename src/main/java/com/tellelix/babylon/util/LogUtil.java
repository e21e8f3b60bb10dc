/*
 * Writes info-level log lines tagged with the application class name, only while Common.isShowLog
 * is true.
 */
package com.tellelix.babylon.util;

import android.content.Context;
import android.util.Log;

import com.tellelix.babylon.constant.Common;

public class LogUtil {

	public static void showLog(Context c, String value) {
		if (Common.isShowLog) {
			Log.i(c.getApplicationInfo().className, value);
		}
	}

}
