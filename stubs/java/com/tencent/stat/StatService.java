// Stand-in for Tencent MTA analytics (com.tencent.stat), which no reachable registry serves.
// It keeps the settings and the start it is given and reports nothing. No network.
package com.tencent.stat;

import android.content.Context;

public class StatService {
	// The app key and SDK version of the last start; null before one.
	public static String appKey;
	public static String sdkVersion;

	public static boolean startStatService(Context context, String appKey, String sdkVersion) {
		StatService.appKey = appKey;
		StatService.sdkVersion = sdkVersion;
		return true;
	}
}
