/*
 * Shows the login screen and fills in credentials returned by another activity. On RESULT_OK it
 * reads phone and psd from the result extras and passes them to the controller's setUserPsd.
 */
package com.tellelix.babylon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tellelix.babylon.controller.LoginActivityController;
import com.tellelix.babylon.custom.BaseActivity;
import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.LoginActivityView;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity
{

	private Context mContext;

	private LoginActivityController mController;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		mContext = this;
		mController = new LoginActivityController(this, new LoginActivityView(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		System.out.println("Login resultCode = " + resultCode);
		// Every request code is handled alike; only the result code is checked.
		if (resultCode == RESULT_OK)
		{
			Bundle b = data.getExtras();
			String phoneStr = b.getString("phone");
			String psdStr = b.getString("psd");
			System.out.println("phoneStr = " + phoneStr);
			mController.setUserPsd(phoneStr, psdStr);
		}

	}

}
