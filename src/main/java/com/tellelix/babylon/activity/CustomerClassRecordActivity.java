/*
 * Shows a customer's class records. It reuses the teacher_class_record_activity layout from the
 * teacher screen, pairing it with customer-specific view and controller classes.
 */
package com.tellelix.babylon.activity;

import android.content.Context;
import android.os.Bundle;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.CustomerClassRecordActivityView;
import com.tellelix.babylon.controller.CustomerClassRecordActivityController;
import com.tellelix.babylon.custom.BaseActivity;

/**
 * 客户课程记录
 */
public class CustomerClassRecordActivity extends BaseActivity
{

	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_class_record_activity);
		mContext = this;
		new CustomerClassRecordActivityController(this, new CustomerClassRecordActivityView(this));
	}
	
}
