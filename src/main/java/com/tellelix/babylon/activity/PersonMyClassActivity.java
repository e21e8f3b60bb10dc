/*
 * Shows the personal centre's class screen. It sets person_myclass_detail, then passes a new view
 * to a controller.
 */
package com.tellelix.babylon.activity;

import android.os.Bundle;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.PersonMyClassView;
import com.tellelix.babylon.controller.PersonMyClassController;
import com.tellelix.babylon.custom.BaseActivity;

/**
 * 个人中心-----班级
 */
public class PersonMyClassActivity extends BaseActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_myclass_detail);
		new PersonMyClassController(this, new PersonMyClassView(this));
	}

}
