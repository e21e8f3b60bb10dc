/*
 * Shows the enrollment list. It sets enroll_list_activity, then hands a new view over this
 * activity to a controller it does not keep.
 */
package com.tellelix.babylon.activity;

import android.os.Bundle;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.EnrollListActivityView;
import com.tellelix.babylon.controller.EnrollListActivityController;
import com.tellelix.babylon.custom.BaseActivity;

public class EnrollListActivity extends BaseActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enroll_list_activity);
		new EnrollListActivityController(this, new EnrollListActivityView(this));
	}

}
