// Stand-in for the QQ open SDK (com.tencent.connect), which no reachable registry serves.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {
	private QQToken token = new QQToken();

	private QQAuth() {
	}

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth();
	}

	public QQToken getQQToken() {
		return token;
	}
}
