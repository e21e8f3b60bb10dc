/*
 * Holds the views of a screen with a pull-to-refresh list and a top bar with a back button and a
 * fixed title. The constructor looks them up in the activity, so its content view must be set
 * before the view object is built. The owner attaches the adapter, item clicks, refresh listener
 * and back clicks through setters, calls doFirstRef to start a refresh, and calls LoadEnd when
 * loading finishes.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshBase;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshListView;

public class ActivityActivityView extends BaseView {
	public PullToRefreshListView	mLv;
	public ListView					mLvList;

	public ImageView				mBtnBack;				// 左侧返回键
	public RelativeLayout			mLayoutBack;
	public TextView					mTvTitle;

	public ActivityActivityView(Activity activity) {
		super(activity);
		initViews();
	}

	public void initViews() {
		mLv = (PullToRefreshListView) mActivity.findViewById(R.id.activity_lv);
		mTvTitle = (TextView) mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setText("我的活动");
		
		mLvList = mLv.getRefreshableView();
		// 0x000000 has zero alpha, so the selector is fully transparent and pressed items show no
		// highlight.
		mLvList.setSelector(new ColorDrawable(0x000000));
		mLvList.setDivider(mActivity.getResources().getDrawable(R.drawable.list_line));
		// One-pixel divider drawn from the list_line drawable.
		mLvList.setDividerHeight(1);
		
		mLv.setPullLoadEnabled(false);
		mLv.setScrollLoadEnabled(true);
		
		// The back image and its surrounding layout both receive the listener in setClick, so a
		// tap on either area reaches it.
		mBtnBack = (ImageView) mActivity.findViewById(R.id.top_btn_left);
		mBtnBack.setImageResource(R.drawable.back_selector);
		mLayoutBack = (RelativeLayout) mActivity.findViewById(R.id.top_layout_left);
		
		
	}

	public void doFirstRef() {
		mLv.doPullRefreshing(true, 100);
	}

	public void showLastRefTime(String msg) {
		mLv.setLastUpdatedLabel(msg);
	}

	public PullToRefreshListView getLv() {
		return mLv;
	}

	public void setLvClick(AdapterView.OnItemClickListener lis) {
		mLvList.setOnItemClickListener(lis);
	}

	public void setLvLoad(PullToRefreshBase.OnRefreshListener<ListView> lis) {
		mLv.setOnRefreshListener(lis);
	}

	/**
	 * Closes both the pull-down and pull-up indicators, whichever one started the load.
	 */
	public void LoadEnd() {
		mLv.onPullDownRefreshComplete();
		mLv.onPullUpRefreshComplete();
	}

	public void setAdapter(BaseAdapter ad) {
		mLvList.setAdapter(ad);
	}

	@Override
	public void setClick(View.OnClickListener lis) {
		mBtnBack.setOnClickListener(lis);
		mLayoutBack.setOnClickListener(lis);
		
	}
}
