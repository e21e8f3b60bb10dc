/*
 * Fills the welcome screen's version label with two spaces, "V" and the app's version name.
 * Construct it only after the activity's content view containing that label has been set.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.util.DataUtil;

/**
 * 启动页面
 */
public class WelcomeActivityView {
	private Activity mActivity;
	public TextView mTvVer;

	public WelcomeActivityView(Activity activity) {
		this.mActivity = activity;
		initViews();
	}

	public void initViews() {
		mTvVer = (TextView) mActivity.findViewById(R.id.wel_tv_ver);
		mTvVer.setText("  V" + DataUtil.getVersionName(mActivity));

	}

}
