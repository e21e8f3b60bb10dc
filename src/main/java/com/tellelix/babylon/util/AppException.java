/*
 * When Common.Debug is false, installs itself as the default handler for uncaught exceptions and
 * answers any such exception by exiting the app through AppManager.
 */
package com.tellelix.babylon.util;

import com.tellelix.babylon.constant.Common;
import com.tellelix.babylon.custom.AppManager;
import com.tellelix.babylon.custom.BabylonApplication;

import java.util.HashMap;
import java.util.Map;

/** 
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序
 */
public class AppException implements Thread.UncaughtExceptionHandler {
	public Map<String, String> infos = new HashMap<String, String>();

	public void init() {
		if(!Common.Debug){
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		AppManager.getAppManager().AppExit(BabylonApplication.getInstance());
	}
}
