/*
 * Sets up the list of enrolled people as a pull-to-refresh list that loads more when scrolled to
 * the bottom, while pull-up loading stays off. The caller registers its loader through setLvLoad,
 * starts the first load with doFirstRef, and calls LoadEnd after each load finishes. Rows come
 * from an adapter passed to setAdapter, and setClick wires the back controls.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshBase;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshListView;

public class EnrollListActivityView extends BaseView {
	public PullToRefreshListView mLv;
	public ListView mLvList;

	public ImageView mBtnBack;
	public RelativeLayout mLayoutBack;

	public TextView mTvTitle;
	
	public EnrollListActivityView(Activity activity) {
		super(activity);
		initViews();
	}

	public void initViews() {
		mLv = (PullToRefreshListView) mActivity
				.findViewById(R.id.el_lv);
		mBtnBack = (ImageView) mActivity.findViewById(R.id.top_btn_left);
		mBtnBack.setImageResource(R.drawable.back_selector);
		mLayoutBack = (RelativeLayout) mActivity
				.findViewById(R.id.top_layout_left);
		mTvTitle = (TextView) mActivity
				.findViewById(R.id.top_tv_title);
		mTvTitle.setText("报名的人");
		mLvList = mLv.getRefreshableView();
		// Colour 0 is transparent, which removes the pressed highlight on rows.
		mLvList.setSelector(new ColorDrawable(0));
		
		mLvList.setDivider(mActivity.getResources().getDrawable(
				R.drawable.list_line));
		// The custom divider is drawn one pixel tall.
		mLvList.setDividerHeight(1);
		
		// Only pull-up loading is turned off; more rows load when the list is scrolled to its end.
		mLv.setPullLoadEnabled(false);
		mLv.setScrollLoadEnabled(true);
	}

	public void doFirstRef() {
		// Starts the first refresh from code instead of waiting for the user to pull.
		mLv.doPullRefreshing(true, 100);
	}

	public PullToRefreshListView getLv() {
		return mLv;
	}

	public void setLvLoad(PullToRefreshBase.OnRefreshListener<ListView> lis) {
		mLv.setOnRefreshListener(lis);
	}

	/**
	 * Ends both directions, so the caller does not need to track which kind of load was running.
	 */
	public void LoadEnd() {
		mLv.onPullDownRefreshComplete();
		mLv.onPullUpRefreshComplete();
	}

	public void setAdapter(BaseAdapter adapter) {
		mLvList.setAdapter(adapter);
	}

	@Override
	public void setClick(View.OnClickListener lis) {
		// The back icon and its surrounding layout share one listener, so a tap on either acts the
		// same.
		mBtnBack.setOnClickListener(lis);
		mLayoutBack.setOnClickListener(lis);
	}
}
