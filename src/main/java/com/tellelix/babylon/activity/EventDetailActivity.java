package com.tellelix.babylon.activity;

import android.os.Bundle;

import com.tellelix.babylon.custom.BaseActivity;

/**
 * 活动详情
 */
public class EventDetailActivity extends BaseActivity
{

	/**
	 * onCreate is declared native; setup runs outside this Java class.
	 */
	@Override
	protected native void onCreate(Bundle savedInstanceState);

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

}
