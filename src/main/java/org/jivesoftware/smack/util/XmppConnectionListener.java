/*
 * Passes Smack connection events to IXmppConnectionListener callbacks through one shared instance
 * and a static listener list. addIXmppConnectionListener attaches the shared instance to a
 * connection and records the listener once. Each Smack callback calls a static trigger method,
 * which copies the list into an array under its lock and calls the matching method on every entry.
 * Error closes are split by the exception text into user-conflict and network-error cases.
 */
package org.jivesoftware.smack.util;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionListener;

/**
 * Xmpp连接关闭监听，连接失败监听，掉线重连监听
 */
public class XmppConnectionListener implements ConnectionListener {
	/**
	 * Shared by every connection the instance is attached to; guarded by synchronizing on the list
	 * itself.
	 */
	public static List<IXmppConnectionListener> listeners = new ArrayList<IXmppConnectionListener>();
	public static XmppConnectionListener instance = new XmppConnectionListener();

	public static XmppConnectionListener getInstance() {
		return instance;
	}

	/**
	 * 连接关闭
	 */
	@Override
	public void connectionClosed() {
		triggedXmppConnectionClose();
	}

	/**
	 * 连接关闭 由于错误
	 */
	@Override
	public void connectionClosedOnError(Exception e) {
		// Matched on the exception's string form: an XMPP conflict stream error counts as a user
		// conflict, and any other error counts as a network error.
		if (e.toString().contains("stream:error (conflict)")) {
			triggedXmppConnectionCloseOnUserConflict(e);
		} else {
			triggedXmppConnectionCloseOnNetworkError(e);
		}
	}

	/**
	 * 正在重新连接
	 */
	@Override
	public void reconnectingIn(int seconds) {
		// The seconds until the next attempt are dropped, because
		// IXmppConnectionListener.reconnectingIn takes no argument.
		triggedXmppReconnectingIn();

	}

	/**
	 * 重新连接失败
	 */
	@Override
	public void reconnectionFailed(Exception arg0) {
		triggedXmppreconnectionFailed(arg0);
	}

	/**
	 * 重新连接成功
	 */
	@Override
	public void reconnectionSuccessful() {
		triggedXmppreconnectionSuccessful();
	}

	/**
	 * Does nothing when conn is null. The shared instance is added to conn even when listener is
	 * null, and a listener already in the list is not added twice.
	 */
	public static void addIXmppConnectionListener(IXmppConnectionListener listener, Connection conn) {
		if (conn != null) {
			conn.addConnectionListener(getInstance());
			if (listener != null) {
				synchronized (listeners) {
					if (!listeners.contains(listener)) {
						listeners.add(listener);
					}
				}
			}
		}
	}

	/**
	 * The shared instance is detached from conn only when the last listener goes, so the others
	 * still get that connection's events.
	 */
	public void removeXmppConnectionListener(IXmppConnectionListener listener, Connection conn) {
		// Unlike the add method this is an instance method, so it is called through getInstance();
		// a null listener changes nothing.
		if (listener != null) {
			synchronized (listeners) {
				listeners.remove(listener);
				if (listeners.isEmpty()) {
					conn.removeConnectionListener(getInstance());
				}
			}

		}

	}

	public static void triggedXmppConnectionCloseOnUserConflict(Exception e) {
		if (listeners != null) {
			IXmppConnectionListener[] listenerBuffer;
			synchronized (listeners) {
				// The copy taken under the lock lets listeners run without holding it, so a
				// callback that adds or removes listeners does not affect this loop.
				listenerBuffer = new IXmppConnectionListener[listeners.size()];
				listeners.toArray(listenerBuffer);
			}
			// 在锁外通知监听器
			for (int i = 0; i < listenerBuffer.length; i++) {
				listenerBuffer[i].connectionClosedOnUserConflict(e);
			}
		}
	}

	public static void triggedXmppConnectionClose() {
		if (listeners != null) {
			// Here the copy is iterated while the lock is still held, so other threads calling
			// add, remove or a trigger wait until every listener has returned; the trigger methods
			// below behave the same way.
			synchronized (listeners) {
				IXmppConnectionListener[] listenerBuffer = new IXmppConnectionListener[listeners.size()];
				listeners.toArray(listenerBuffer);
				for (int i = 0; i < listenerBuffer.length; i++) {
					listenerBuffer[i].connectionClosed();
				}
			}
		}

	}

	public static void triggedXmppConnectionCloseOnNetworkError(Exception e) {
		if (listeners != null) {
			synchronized (listeners) {

				IXmppConnectionListener[] listenerBuffer = new IXmppConnectionListener[listeners.size()];
				listeners.toArray(listenerBuffer);
				for (int i = 0; i < listenerBuffer.length; i++) {
					listenerBuffer[i].connectionClosedOnNetworkError(e);
				}

			}
		}

	}

	public static void triggedXmppReconnectingIn() {
		if (listeners != null) {
			synchronized (listeners) {

				IXmppConnectionListener[] listenerBuffer = new IXmppConnectionListener[listeners.size()];
				listeners.toArray(listenerBuffer);
				for (int i = 0; i < listenerBuffer.length; i++) {
					listenerBuffer[i].reconnectingIn();
				}

			}

		}

	}

	public static void triggedXmppreconnectionSuccessful() {
		if (listeners != null) {
			synchronized (listeners) {

				IXmppConnectionListener[] listenerBuffer = new IXmppConnectionListener[listeners.size()];
				listeners.toArray(listenerBuffer);
				for (int i = 0; i < listenerBuffer.length; i++) {
					listenerBuffer[i].reconnectionSuccessful();
				}

			}

		}

	}

	public static void triggedXmppreconnectionFailed(Exception e) {
		if (listeners != null) {
			synchronized (listeners) {

				IXmppConnectionListener[] listenerBuffer = new IXmppConnectionListener[listeners.size()];
				listeners.toArray(listenerBuffer);
				for (int i = 0; i < listenerBuffer.length; i++) {
					listenerBuffer[i].reconnectionFailed(e);
				}

			}

		}
	}
}
