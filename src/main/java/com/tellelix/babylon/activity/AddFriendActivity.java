package com.tellelix.babylon.activity;

import android.os.Bundle;

import com.tellelix.babylon.custom.BaseActivity;

public class AddFriendActivity extends BaseActivity {
	
	/**
	 * onCreate is declared native; screen setup runs in native code.
	 */
	@Override
	public native void onCreate(Bundle savedInstanceState);

	
}
