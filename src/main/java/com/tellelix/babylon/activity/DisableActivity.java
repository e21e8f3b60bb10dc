package com.tellelix.babylon.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tellelix.babylon.constant.Common;
import com.tellelix.babylon.custom.BaseActivity;

/**
 * 停用界面
 */
public class DisableActivity extends BaseActivity
{

	@Override
	public native void onCreate(Bundle savedInstanceState);

	@Override
	public void onBackPressed()
	{
		// Reset the initialization flag, then return to MainActivity and clear the activities
		// above it.
		Common.InitializationDataComplete = false;
		Intent intent = new Intent(DisableActivity.this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
