/*
 * Builds the role-choosing screen. initViews finds the OK and Cancel buttons, the title bar and
 * the role radio group, then hides both title-bar side containers. setClick binds only OK and
 * Cancel, while the selection is reported through the listener given to choose.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;

public class ChooseStatusActivityView extends BaseView {
	private Button mBtnOk;
	private Button mBtnCancel;
	public ImageView mBtnBack;
	public ImageView mBtnNext;
	public TextView mTvTitle;
	public RelativeLayout mLayoutBack;
	public RelativeLayout mLayoutNext;
	public RadioGroup mRgWhich;

	public ChooseStatusActivityView(Activity mActivity) {
		super(mActivity);
		initViews();
	}

	@Override
	public void setClick(View.OnClickListener lis) {
		mBtnOk.setOnClickListener(lis);
		mBtnCancel.setOnClickListener(lis);
	}

	public void initViews() {
		mBtnOk = (Button) mActivity.findViewById(R.id.cs_btn_ok);
		mBtnCancel = (Button) mActivity.findViewById(R.id.cs_btn_cancel);
		mBtnBack = (ImageView) mActivity.findViewById(R.id.top_btn_left);
		mBtnBack.setImageResource(R.drawable.back_selector);
		mLayoutBack = (RelativeLayout) mActivity
				.findViewById(R.id.top_layout_left);
		mTvTitle = (TextView) mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setText("请选择角色");

		mRgWhich = (RadioGroup) mActivity.findViewById(R.id.cs_rg_which);
		mBtnNext = (ImageView) mActivity.findViewById(R.id.top_btn_right);
		mLayoutNext =  (RelativeLayout) mActivity.findViewById(R.id.top_layout_right);
		// The back and next icons get images, but both their containers are made invisible just
		// below, so neither appears. INVISIBLE keeps their space in the title bar.
		mBtnNext.setImageResource(R.drawable.next_selector);
		
		mLayoutBack.setVisibility(View.INVISIBLE);
		mLayoutNext.setVisibility(View.INVISIBLE);
	}

	/**
	 * The radio group holds a single checked-change listener, so each call replaces the one set
	 * before.
	 */
	public void choose(RadioGroup.OnCheckedChangeListener lis) {
		mRgWhich.setOnCheckedChangeListener(lis);
	}
}
