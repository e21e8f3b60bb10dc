package com.tellelix.babylon.activity;

import android.os.Bundle;

import com.tellelix.babylon.custom.BaseActivity;

/**
 * 个人中心的班级详情
 */
public class PersonClassDetailActivity extends BaseActivity
{

	/**
	 * onCreate is declared native; setup runs outside this Java class.
	 */
	@Override
	protected native void onCreate(Bundle savedInstanceState);

}
