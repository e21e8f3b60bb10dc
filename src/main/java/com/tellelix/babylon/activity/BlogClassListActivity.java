/*
 * Shows the blog class list. onCreate sets the layout, then stores the controller, which is given
 * a view built over this activity. onResume only defers to the base class and triggers no reload
 * of its own.
 */
package com.tellelix.babylon.activity;

import android.content.Context;
import android.os.Bundle;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.BlogClassListActivityView;
import com.tellelix.babylon.controller.BlogClassListActivityController;
import com.tellelix.babylon.custom.BaseActivity;

public class BlogClassListActivity extends BaseActivity {

	private Context mContext;

	private BlogClassListActivityController mController;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blog_class_list_activity);
		mContext = this;
		mController = new BlogClassListActivityController(this, new BlogClassListActivityView(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
