/*
 * Holds the views of a class-list screen: a pull-to-refresh list and a top bar with a back button
 * and a fixed title. The constructor looks them up in the activity, so its content view must be
 * set before the view object is built. The owner attaches the adapter, refresh listener and
 * back-click listener through setters and calls LoadEnd when loading finishes. Unlike
 * ActivityActivityView, it sets no list selector and offers no item-click setter.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshBase;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshListView;

public class BlogClassListActivityView extends BaseView {
	public PullToRefreshListView	mLv;
	public ListView					mLvList;

	public ImageView				mBtnBack;				// 左侧返回键
	public RelativeLayout			mLayoutBack;
	public TextView					mTvTitle;

	public BlogClassListActivityView(Activity activity) {
		super(activity);
		initViews();
	}

	public void initViews() {
		mLv = (PullToRefreshListView) mActivity.findViewById(R.id.ci_lv);
		mBtnBack = (ImageView) mActivity.findViewById(R.id.top_btn_left);
		mBtnBack.setImageResource(R.drawable.back_selector);
		mLayoutBack = (RelativeLayout) mActivity.findViewById(R.id.top_layout_left);
		mTvTitle = (TextView) mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setText("我的课堂列表");

		mLvList = mLv.getRefreshableView();
		mLvList.setDivider(mActivity.getResources().getDrawable(R.drawable.list_line));
		mLvList.setDividerHeight(1);

		mLv.setPullLoadEnabled(false);
		mLv.setScrollLoadEnabled(true);
	}

	public PullToRefreshListView getLv() {
		return mLv;
	}

	public void setLvLoad(PullToRefreshBase.OnRefreshListener<ListView> lis) {
		mLv.setOnRefreshListener(lis);
	}

	/**
	 * Closes both refresh indicators, whichever direction started the load.
	 */
	public void LoadEnd() {
		mLv.onPullDownRefreshComplete();
		mLv.onPullUpRefreshComplete();
	}

	public void setAdapter(BaseAdapter ad) {
		mLvList.setAdapter(ad);
	}

	/**
	 * The listener goes to both the back image and its layout, so taps on either area reach it.
	 */
	public void setClick(View.OnClickListener lis) {
		mBtnBack.setOnClickListener(lis);
		mLayoutBack.setOnClickListener(lis);
	}
}
