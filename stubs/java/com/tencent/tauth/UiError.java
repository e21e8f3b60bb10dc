// Stand-in for the QQ open SDK (com.tencent.tauth), which no reachable registry serves.
package com.tencent.tauth;

public class UiError {
	public int errorCode;
	public String errorMessage;
}
