/*
 * Shows an event detail. It sets activity_event_detail and hands a new view to a controller.
 * onDestroy only defers to the base class.
 */
package com.tellelix.babylon.activity;

import android.os.Bundle;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.EventDetailActivityView;
import com.tellelix.babylon.controller.EventDetailActivityController;
import com.tellelix.babylon.custom.BaseActivity;

/**
 * 活动详情
 */
public class EventDetailActivity extends BaseActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_detail);
		new EventDetailActivityController(this, new EventDetailActivityView(this));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

}
