/*
 * Opens the welcome screen by pairing a controller with its view. A private helper configures the
 * Tencent MTA statistics service, setting debug, exception capture and send strategy from a debug
 * flag before starting the service.
 */
package com.tellelix.babylon.activity;

import android.content.Context;
import android.os.Bundle;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.WelcomeActivityView;
import com.tellelix.babylon.controller.WelcomeActivityController;
import com.tellelix.babylon.custom.BaseActivity;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;

public class WelcomeActivity extends BaseActivity {

	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_activity);
		new WelcomeActivityController(this, new WelcomeActivityView(this));
	}

	//初始化MTA的相关配置
	private void initMTAConfig(boolean isDebugMode) {
		if (isDebugMode) {
			StatConfig.setDebugEnable(false);
		} else {
			StatConfig.setDebugEnable(true);
			StatConfig.setAutoExceptionCaught(true);
			// 设置信息发送策略
			StatConfig.setStatSendStrategy(StatReportStrategy.APP_LAUNCH);
		}

		// Errors thrown while starting the statistics service are caught and printed so they do
		// not end the activity.
		try {
			// appkey通过MTA平台申请获取
			StatService.startStatService(this, "YOUR_MTA_APP_KEY", "1.8.0");
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("e = " + e.toString());
		}
	}
}
