/*
 * Shows a class detail in the personal centre, using the customer_classdetail layout with its own
 * view and controller.
 */
package com.tellelix.babylon.activity;

import android.os.Bundle;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.PersonClassDetailView;
import com.tellelix.babylon.controller.PersonClassDetailController;
import com.tellelix.babylon.custom.BaseActivity;

/**
 * 个人中心的班级详情
 */
public class PersonClassDetailActivity extends BaseActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_classdetail);
		new PersonClassDetailController(this, new PersonClassDetailView(this));
	}

}
