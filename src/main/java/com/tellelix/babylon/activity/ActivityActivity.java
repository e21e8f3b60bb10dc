package com.tellelix.babylon.activity;

import android.os.Bundle;

import com.tellelix.babylon.custom.BaseActivity;

/**
 * 活动专题
 */
public class ActivityActivity extends BaseActivity
{

	/**
	 * onCreate is declared native, so its setup is not written in Java.
	 */
	@Override
	protected native void onCreate(Bundle savedInstanceState);

}
