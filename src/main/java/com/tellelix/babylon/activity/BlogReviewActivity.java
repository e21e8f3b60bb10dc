/*
 * Shows the blog review screen by setting its layout and handing a new view to a controller it
 * does not keep. BlogDetailActivity reads that controller class's static isRefresh flag when it
 * resumes.
 */
package com.tellelix.babylon.activity;

import android.content.Context;
import android.os.Bundle;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.BlogReviewActivityView;
import com.tellelix.babylon.controller.BlogReviewActivityController;
import com.tellelix.babylon.custom.BaseActivity;

public class BlogReviewActivity extends BaseActivity {

	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blog_review_activity);
		mContext = this;
		new BlogReviewActivityController(this, new BlogReviewActivityView(this));
	}

}
