/*
 * Shows a teacher's class records from teacher_class_record_activity. The customer record screen
 * loads that same layout with different view and controller classes.
 */
package com.tellelix.babylon.activity;

import android.content.Context;
import android.os.Bundle;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.TeacherClassRecordActivityView;
import com.tellelix.babylon.controller.TeacherClassRecordActivityController;
import com.tellelix.babylon.custom.BaseActivity;

/**
 * 授课老师--课程记录
 */
public class TeacherClassRecordActivity extends BaseActivity
{

	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_class_record_activity);
		mContext = this;
		new TeacherClassRecordActivityController(this, new TeacherClassRecordActivityView(this));
	}

}
