/*
 * Ties the XMPP session to the service's lifetime: onCreate builds a fresh XmppManager and starts
 * its login thread, onDestroy stops retrying and disconnects. Binding returns null, so it runs
 * only as a started service.
 */
package com.tellelix.babylon.xmpp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 后台服务：持有 XmppManager，创建时登录，销毁时断开。
 */
public class XmppService extends Service {

	private XmppManager xmppManager;

	@Override
	public void onCreate() {
		super.onCreate();
		xmppManager = new XmppManager(this);
		xmppManager.connect();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		xmppManager.disconnect();
		super.onDestroy();
	}
}
