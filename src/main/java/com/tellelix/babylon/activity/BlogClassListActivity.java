package com.tellelix.babylon.activity;

import android.content.Context;
import android.os.Bundle;

import com.tellelix.babylon.controller.BlogClassListActivityController;
import com.tellelix.babylon.custom.BaseActivity;

public class BlogClassListActivity extends BaseActivity {

	private Context mContext;

	private BlogClassListActivityController mController;
	
	/**
	 * onCreate is native; the context and controller fields get no Java initializer.
	 */
	@Override
	public native void onCreate(Bundle savedInstanceState);

	@Override
	protected void onResume() {
		super.onResume();
	}

}
