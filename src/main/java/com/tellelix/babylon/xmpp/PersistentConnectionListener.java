/*
 * Reacts to XMPP connection events reported through IXmppConnectionListener on behalf of one
 * XmppManager. A network-error close drops any still-open connection and asks the manager to start
 * its reconnection thread. A user-conflict close shows a non-cancelable dialog on the current
 * activity. Confirming it clears stored data, stops the service, opens LoginActivity and finishes
 * every other activity. Other events are ignored.
 */
package com.tellelix.babylon.xmpp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.tellelix.babylon.activity.LoginActivity;
import com.tellelix.babylon.custom.AppManager;
import com.tellelix.babylon.util.DataUtil;

import org.jivesoftware.smack.util.IXmppConnectionListener;

public class PersistentConnectionListener implements IXmppConnectionListener {

	private static final String LOGTAG = PersistentConnectionListener.class
			.getCanonicalName();
	private final XmppManager xmppManager;

	public PersistentConnectionListener(final XmppManager xmppManager) {
		this.xmppManager = xmppManager;
	}

	@Override
	public void connectionClosed() {
		// no-op
	}

	@Override
	public void connectionClosedOnNetworkError(Exception exception) {
		// notify the xmppManager to initiate connection
		if (xmppManager.getConnection() != null
				&& xmppManager.getConnection().isConnected()) {
			Log.d(LOGTAG, "xmppManager.getConnection().disconnect()...");
			// Disconnecting first keeps the reconnection thread from running alongside a live
			// connection.
			xmppManager.getConnection().disconnect();
		}

		// Runs even when the connection is null or already closed.
		xmppManager.startReconnectionThread();
	}

	@Override
	public void connectionClosedOnUserConflict(Exception e) {
		try {
			// 可执行退出
			AppManager.getAppManager().currentActivity()
					.runOnUiThread(new Runnable() {
						public void run() {
							// Any earlier dialog is cancelled and dropped, so repeated conflicts
							// show one dialog, not a stack.
							if (dialog != null) {
								if (dialog.isShowing()) {
									dialog.cancel();
								}
								dialog = null;
							}
							dialog = new AlertDialog.Builder(
									AppManager.getAppManager()
											.currentActivity())
									.setTitle("下线提示")
									.setMessage("您的帐号在另外一台设备登录了，是否重新登录?")
									.setCancelable(false)
									.setPositiveButton(
											"确定",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													DataUtil.clearSp();
													ServiceManager
															.getInstance()
															.stopService();
													Intent intent = new Intent(
															AppManager
																	.getAppManager()
																	.currentActivity(),
															LoginActivity.class);
													// The login screen is started before
													// finishAllActivity, while the current activity
													// still exists to launch it.
													AppManager
															.getAppManager()
															.currentActivity()
															.startActivity(
																	intent);
													AppManager
															.getAppManager()
															.finishAllActivity();
												}
											}).create();
							dialog.show();
						}
					});
		} catch (Exception e1) {
		}
	}

	/**
	 * Shared across conflict callbacks so the next one can replace this dialog.
	 */
	private AlertDialog dialog;

	@Override
	public void reconnectingIn() {
		// no-op
	}

	@Override
	public void reconnectionFailed(Exception exception) {
		// no-op
	}

	@Override
	public void reconnectionSuccessful() {
		// no-op
	}
}
