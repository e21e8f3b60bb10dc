// Stand-in for the QQ open SDK (com.tencent.connect), which no reachable registry serves.
// No QQ app here: it takes every share, keeps the last one in lastRequest, and answers the
// listener with success. No network.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class QQShare {
	// The parameters of the last share to a QQ friend.
	public static Bundle lastRequest;

	public QQShare(Context context, QQToken token) {
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		lastRequest = params;
		JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
		} catch (JSONException e) {
		}
		listener.onComplete(response);
	}
}
