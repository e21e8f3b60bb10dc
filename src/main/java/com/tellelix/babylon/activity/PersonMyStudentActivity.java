/*
 * Shows a teacher's student list. It sets person_mystudent, then hands a new view to a controller.
 */
package com.tellelix.babylon.activity;

import android.os.Bundle;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.PersonMyStuView;
import com.tellelix.babylon.controller.PersonMyStuController;
import com.tellelix.babylon.custom.BaseActivity;

/**
 * 授课老师——我的学生
 */
public class PersonMyStudentActivity extends BaseActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_mystudent);
		new PersonMyStuController(this, new PersonMyStuView(this));
	}

}
