/*
 * Shows a customer's course detail. It sets customer_course_detail_activity, then gives a
 * controller a new view over this activity.
 */
package com.tellelix.babylon.activity;

import android.os.Bundle;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.CustomerCourseDetailActivityView;
import com.tellelix.babylon.controller.CustomerCourseDetailActivityController;
import com.tellelix.babylon.custom.BaseActivity;

public class CustomerCourseDetailActivity extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_course_detail_activity);
		new CustomerCourseDetailActivityController(this, new CustomerCourseDetailActivityView(this));
	}
	
}
