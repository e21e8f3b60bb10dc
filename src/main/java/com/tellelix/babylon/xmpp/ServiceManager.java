/*
 * Lazily created singleton that starts or stops XmppService through the context from
 * BabylonApplication. Starting an already running service does not create it again, and stopping
 * it leads to onDestroy, which disconnects.
 */
package com.tellelix.babylon.xmpp;

import android.content.Context;
import android.content.Intent;

import com.tellelix.babylon.custom.BabylonApplication;

/**
 * 启动和停止后台的 XmppService。
 */
public class ServiceManager {

	private static ServiceManager instance;

	private final Context context;

	private ServiceManager(Context context) {
		this.context = context;
	}

	public static synchronized ServiceManager getInstance() {
		if (instance == null) {
			instance = new ServiceManager(BabylonApplication.getInstance());
		}
		return instance;
	}

	public void startService() {
		context.startService(new Intent(context, XmppService.class));
	}

	public void stopService() {
		context.stopService(new Intent(context, XmppService.class));
	}
}
