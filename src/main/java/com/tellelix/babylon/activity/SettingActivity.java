/*
 * Shows the settings screen. It sets the setting layout, then hands a new view to a controller.
 */
package com.tellelix.babylon.activity;

import android.os.Bundle;

import com.tellelix.babylon.custom.BaseActivity;
import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.SettingActivityView;
import com.tellelix.babylon.controller.SettingActivityController;

public class SettingActivity extends BaseActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		new SettingActivityController(this, new SettingActivityView(this));
	}

}
