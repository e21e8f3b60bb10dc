/*
 * Shows the change-password screen from the changepsd_activity layout. A new view and controller
 * are created in onCreate, and the only field kept is the context.
 */
package com.tellelix.babylon.activity;

import android.content.Context;
import android.os.Bundle;

import com.tellelix.babylon.custom.BaseActivity;
import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.ChangePsdActivityView;
import com.tellelix.babylon.controller.ChangePsdActivityController;

//修改密码界面
public class ChangePsdActivity extends BaseActivity 
{

	@SuppressWarnings("unused")
	private Context mContext;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepsd_activity);
		mContext = this;
		new ChangePsdActivityController(this, new ChangePsdActivityView(this));
	}

}
