package com.tellelix.babylon.activity;

import android.content.Context;
import android.os.Bundle;

import com.tellelix.babylon.controller.MyClassListActivityController;
import com.tellelix.babylon.custom.BaseActivity;

/**
 * 
 * 我的班级列表界面
 */
public class MyClassListActivity extends BaseActivity
{
	private Context mContext;

	private MyClassListActivityController mController;

	/**
	 * onCreate is native, so the controller and context are not set in Java here.
	 */
	@Override
	public native void onCreate(Bundle savedInstanceState);

	@Override
	protected void onResume()
	{
		super.onResume();
	}

}
