/*
 * Sets up the SMS-code screen from the getsmscode_activity layout and hands a new view to a
 * controller. The stored context is the only field.
 */
package com.tellelix.babylon.activity;

import android.content.Context;
import android.os.Bundle;

import com.tellelix.babylon.custom.BaseActivity;
import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.GetSmsCodeActivityView;
import com.tellelix.babylon.controller.GetSmsCodeActivityController;

//修改手机号码的时候获取并验证短信验证码界面
public class GetSmsCodeActivity extends BaseActivity 
{

	@SuppressWarnings("unused")
	private Context mContext;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getsmscode_activity);
		mContext = this;
		new GetSmsCodeActivityController(this, new GetSmsCodeActivityView(this));
	}
}
