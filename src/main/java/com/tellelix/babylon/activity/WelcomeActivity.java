package com.tellelix.babylon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.tellelix.babylon.R;
import com.tellelix.babylon.custom.BaseActivity;
import com.tellelix.babylon.util.DataUtil;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;

public class WelcomeActivity extends BaseActivity {

	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		
		// The splash stays for 2000 ms. Both branches open MainActivity, so login state does not
		// change the target.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if(DataUtil.isLogin() == true){
					Intent mainIntent = new Intent(WelcomeActivity.this, MainActivity.class);
					WelcomeActivity.this.startActivity(mainIntent);
				}else{
					Intent mainIntent = new Intent(WelcomeActivity.this, MainActivity.class);
					WelcomeActivity.this.startActivity(mainIntent);
				}
				// Finishing removes the splash from the back stack, so Back from MainActivity does
				// not return here.
				WelcomeActivity.this.finish();
			}
		}, 2000);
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

		try {
			// appkey通过MTA平台申请获取
			StatService.startStatService(this, "YOUR_MTA_APP_KEY", "1.8.0");
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("e = " + e.toString());
		}
	}
}
