/*
 * Shows the status-choice screen. It sets choose_status_activity, then hands a new view over this
 * activity to a controller.
 */
package com.tellelix.babylon.activity;

import android.os.Bundle;

import com.tellelix.babylon.custom.BaseActivity;
import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.ChooseStatusActivityView;
import com.tellelix.babylon.controller.ChooseStatusActivityController;

public class ChooseStatusActivity extends BaseActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_status_activity);
		new ChooseStatusActivityController(this, new ChooseStatusActivityView(this));
	}

}
