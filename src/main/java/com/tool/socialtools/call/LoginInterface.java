/*
 * Callbacks a platform login reports to: preLogin, success with uid and token, cancel, and three
 * failure forms carrying a code plus optionally a message or an exception.
 */
package com.tool.socialtools.call;

import com.tool.socialtools.constants.PlantformType;

/**
 * Login progress of a platform.
 */
public interface LoginInterface {
	void preLogin();

	void sucLogin(PlantformType platform, String uid, String token);

	void cancelLogin(PlantformType platform);

	void failLogin(PlantformType platform, int errorCode);

	void failLogin(PlantformType platform, int errorCode, String errorMsg);

	void failLogin(PlantformType platform, int errorCode, Exception e);
}
