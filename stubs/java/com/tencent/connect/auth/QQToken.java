// Stand-in for the QQ open SDK (com.tencent.connect), which no reachable registry serves.
package com.tencent.connect.auth;

/**
 * The app's QQ identity, handed to QQShare.
 */
public class QQToken {
	QQToken() {
	}
}
