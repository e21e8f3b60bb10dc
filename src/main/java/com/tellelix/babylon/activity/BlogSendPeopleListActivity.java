/*
 * Shows the blog recipient list. onCreate sets the layout and stores a controller built with a
 * view over this activity. The activity adds no lifecycle handling or result processing of its
 * own.
 */
package com.tellelix.babylon.activity;

import android.content.Context;
import android.os.Bundle;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.BlogSendPeopleListActivityView;
import com.tellelix.babylon.controller.BlogSendPeopleListActivityController;
import com.tellelix.babylon.custom.BaseActivity;

public class BlogSendPeopleListActivity extends BaseActivity {

	private Context mContext;

	private BlogSendPeopleListActivityController mController;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blog_send_people_list_activity);
		mContext = this;
		mController = new BlogSendPeopleListActivityController(this, new BlogSendPeopleListActivityView(this));
	}

}
