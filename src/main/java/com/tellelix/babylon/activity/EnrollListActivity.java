package com.tellelix.babylon.activity;

import android.os.Bundle;

import com.tellelix.babylon.custom.BaseActivity;

public class EnrollListActivity extends BaseActivity
{

	/**
	 * onCreate is native; this screen's setup is not written in Java.
	 */
	@Override
	protected native void onCreate(Bundle savedInstanceState);

}
