/*
 * Shows a chat screen and forwards lifecycle events to its controller. Successful activity results
 * go to the controller's onActivityResult, and cancelled ones are dropped here. onDestroy notifies
 * the controller after the base class has run.
 */
package com.tellelix.babylon.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.ChatActivityView;
import com.tellelix.babylon.controller.ChatActivityController;
import com.tellelix.babylon.custom.BaseActivity;

public class ChatActivity extends BaseActivity {
	
	private Context mContext;
	
	private ChatActivityController mController;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_activity);
		mContext = this;
		mController = new ChatActivityController(this, new ChatActivityView(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK)
		{
			mController.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mController.onDestroy();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
