/*
 * Lays out the pending-image viewer and builds a controller from this activity and a view wrapper
 * over it; the layout is set first so the wrapper is created over existing content.
 */
package com.tellelix.babylon.activity;

import android.os.Bundle;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.BlogImageActivityView;
import com.tellelix.babylon.controller.BlogImageActivityController;
import com.tellelix.babylon.custom.BaseActivity;

/**
 * 查看待发布的图片，可删除当前一张
 */
public class BlogImageActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blog_image_activity);
		new BlogImageActivityController(this, new BlogImageActivityView(this));
	}
}
