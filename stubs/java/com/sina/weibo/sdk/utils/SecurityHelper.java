// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no reachable registry serves.
package com.sina.weibo.sdk.utils;

import android.content.Context;
import android.content.Intent;

public class SecurityHelper {
	/**
	 * Whether intent goes to the genuine Weibo app. The Weibo app played by these stand-ins
	 * always is.
	 */
	public static boolean validateAppSignatureForIntent(Context context, Intent intent) {
		return true;
	}
}
