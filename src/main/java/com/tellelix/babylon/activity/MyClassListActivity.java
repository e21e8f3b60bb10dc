/*
 * Shows the user's class list. onCreate sets myclasslist_activity and stores a controller built
 * with a new view. onResume adds nothing beyond the base class.
 */
package com.tellelix.babylon.activity;

import android.content.Context;
import android.os.Bundle;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.MyClassListActivityView;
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

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myclasslist_activity);
		mContext = this;
		mController = new MyClassListActivityController(this, new MyClassListActivityView(this));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

}
