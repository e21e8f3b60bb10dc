/*
 * Shows the activity-topic screen. It sets the activity_activity layout, then builds a view over
 * this activity and passes both to a controller. The activity keeps no reference to that
 * controller.
 */
package com.tellelix.babylon.activity;

import android.os.Bundle;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.ActivityActivityView;
import com.tellelix.babylon.controller.ActivityActivityController;
import com.tellelix.babylon.custom.BaseActivity;

/**
 * 活动专题
 */
public class ActivityActivity extends BaseActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity);
		new ActivityActivityController(this, new ActivityActivityView(this));
	}

}
