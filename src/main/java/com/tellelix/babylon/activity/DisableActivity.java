/*
 * Shows the disabled screen and replaces back navigation. Pressing back resets
 * Common.InitializationDataComplete and starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which
 * removes activities above MainActivity in the task instead of just finishing this one.
 */
package com.tellelix.babylon.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tellelix.babylon.constant.Common;
import com.tellelix.babylon.custom.BaseActivity;
import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.DisableActivityView;
import com.tellelix.babylon.controller.DisableActivityController;

/**
 * 停用界面
 */
public class DisableActivity extends BaseActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disable_activity);
		new DisableActivityController(this, new DisableActivityView(this));
	}

	@Override
	public void onBackPressed()
	{
		Common.InitializationDataComplete = false;
		Intent intent = new Intent(DisableActivity.this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
