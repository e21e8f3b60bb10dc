package com.tellelix.babylon.activity;

import android.content.Context;
import android.os.Bundle;

import com.tellelix.babylon.controller.BlogSendPeopleListActivityController;
import com.tellelix.babylon.custom.BaseActivity;

public class BlogSendPeopleListActivity extends BaseActivity {

	private Context mContext;

	private BlogSendPeopleListActivityController mController;
	
	/**
	 * onCreate is native, so the controller is not created in Java here.
	 */
	@Override
	public native void onCreate(Bundle savedInstanceState);

}
