package com.tellelix.babylon.activity;

import android.os.Bundle;

import com.tellelix.babylon.custom.BaseActivity;

/**
 * 授课老师——我的学生
 */
public class PersonMyStudentActivity extends BaseActivity
{

	/**
	 * onCreate is declared native; setup runs outside this Java class.
	 */
	@Override
	protected native void onCreate(Bundle savedInstanceState);

}
