package com.tellelix.babylon.activity;

import android.os.Bundle;

import com.tellelix.babylon.custom.BaseActivity;

/**
 * 个人中心-----班级
 */
public class PersonMyClassActivity extends BaseActivity
{

	/**
	 * onCreate is native; this screen's setup is not written in Java.
	 */
	@Override
	protected native void onCreate(Bundle savedInstanceState);

}
