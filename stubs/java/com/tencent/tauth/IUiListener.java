// Stand-in for the QQ open SDK (com.tencent.tauth), which no reachable registry serves.
package com.tencent.tauth;

/**
 * Told how a QQ login or share ended.
 */
public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
