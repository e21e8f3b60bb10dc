/*
 * Shows the add-friend screen. It sets its layout and creates a controller with a fresh view; the
 * activity stores neither object and has no other state or callbacks.
 */
package com.tellelix.babylon.activity;

import android.os.Bundle;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.AddFriendActivityView;
import com.tellelix.babylon.controller.AddFriendActivityController;
import com.tellelix.babylon.custom.BaseActivity;

public class AddFriendActivity extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_friend_activity);
		new AddFriendActivityController(this, new AddFriendActivityView(this));
	}

	
}
