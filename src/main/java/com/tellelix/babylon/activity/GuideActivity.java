/*
 * Shows the guide screen. It sets guide_activity, then hands a new view over this activity to a
 * controller.
 */
package com.tellelix.babylon.activity;

import android.os.Bundle;

import com.tellelix.babylon.custom.BaseActivity;
import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.GuideActivityView;
import com.tellelix.babylon.controller.GuideActivityController;

public class GuideActivity extends BaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity);
		new GuideActivityController(this, new GuideActivityView(this));
	}

}
