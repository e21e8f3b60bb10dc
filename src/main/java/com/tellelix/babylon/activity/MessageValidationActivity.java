/*
 * Shows the SMS validation screen from message_validation_activity. A new view and controller are
 * created in onCreate, and the only field kept is the context.
 */
package com.tellelix.babylon.activity;

import android.content.Context;
import android.os.Bundle;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.MessageValidationActivityView;
import com.tellelix.babylon.controller.MessageValidationActivityController;
import com.tellelix.babylon.custom.BaseActivity;

//短信验证码验证界面
public class MessageValidationActivity extends BaseActivity 
{

	@SuppressWarnings("unused")
	private Context mContext;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_validation_activity);
		mContext = this;
		new MessageValidationActivityController(this, new MessageValidationActivityView(this));
	}
}
