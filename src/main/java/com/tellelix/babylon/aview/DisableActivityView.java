/*
 * Sets up a notice screen titled "更新提示" with back navigation hidden, and keeps the "disable" text
 * from the intent extras until setContent shows it. Only the go button receives a listener.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;

public class DisableActivityView extends BaseView {
	public RelativeLayout mLayoutBack;
	public ImageView mBtnBack;
	public TextView mTvTitle;

	public String content;
	public TextView mTvContent;
	public Button mBtnGo;

	public DisableActivityView(Activity activity) {
		super(activity);
		initViews();
	}

	public void initViews() {
		// Defaults to an empty string when the extras have no "disable" key.
		content = mActivity.getIntent().getExtras().getString("disable", "");

		mBtnBack = (ImageView) mActivity.findViewById(R.id.top_btn_left);
		mBtnBack.setImageResource(R.drawable.back_selector);
		mLayoutBack = (RelativeLayout) mActivity
				.findViewById(R.id.top_layout_left);
		// INVISIBLE keeps the back area's space in the top bar, so the title does not shift, while
		// blocking navigation back.
		mLayoutBack.setVisibility(View.INVISIBLE);
		mBtnBack.setVisibility(View.INVISIBLE);
		mTvTitle = (TextView) mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setText("更新提示");

		mBtnGo = (Button) mActivity.findViewById(R.id.disable_btn_go);
		mTvContent = (TextView) mActivity.findViewById(R.id.disable_tv_content);
	}

	/**
	 * The text is read in initViews but only reaches the view when this is called.
	 */
	public void setContent() {
		mTvContent.setText(content);
	}

	@Override
	public void setClick(View.OnClickListener lis) {
		mBtnGo.setOnClickListener(lis);
	}
}
