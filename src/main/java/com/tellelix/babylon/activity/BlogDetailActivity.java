/*
 * Shows one blog entry and reloads it after another screen flags a change. onCreate keeps the
 * controller, and onPause stops any voice playback through VoiceUtil. onResume checks the static
 * isRefresh flag on BlogReviewActivityController.
 */
package com.tellelix.babylon.activity;

import android.content.Context;
import android.os.Bundle;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.BlogDetailActivityView;
import com.tellelix.babylon.controller.BlogDetailActivityController;
import com.tellelix.babylon.controller.BlogReviewActivityController;
import com.tellelix.babylon.custom.BaseActivity;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.VoiceUtil;

public class BlogDetailActivity extends BaseActivity {

	private Context mContext;

	private BlogDetailActivityController mController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blog_detail_activity);
		mContext = this;
		mController = new BlogDetailActivityController(this, new BlogDetailActivityView(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		VoiceUtil.stopVoice();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(BlogReviewActivityController.isRefresh)
		{
			// Refetches the detail for the controller's current blog id and the kid from DataUtil.
			// The flag is cleared after the call, so the reload runs once per change and not on
			// every resume.
			mController.getBlogDetail("IOS6464", mController.mBlogListBean.getBlogId(), DataUtil.getKid());
			BlogReviewActivityController.isRefresh=false;
		}
	}
	
}
