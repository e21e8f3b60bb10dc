/*
 * Sets up the school list screen around a pull-to-refresh list, allowing only pull-down refresh.
 * The activity registers a refresh listener, triggers the first refresh with doFirstRef, and calls
 * LoadEnd when data arrives. It then fills the inner ListView through setAdapter and reacts to
 * taps through setItemClick.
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

public class MyClassListActivityView extends BaseView 
{
	public PullToRefreshListView mLv;
	public ListView mLvList;
	public ImageView mBtnBack;
	public RelativeLayout mLayoutBack;
	public TextView mTvTitle;

	public MyClassListActivityView(Activity activity) 
	{
		super(activity);
		initViews();
	}

	public void initViews()
	{
		mLv = (PullToRefreshListView)mActivity.findViewById(R.id.mcl_lv);
		mBtnBack = (ImageView)mActivity.findViewById(R.id.top_btn_left);	
		mBtnBack.setImageResource(R.drawable.back_selector);
		mLayoutBack = (RelativeLayout)mActivity.findViewById(R.id.top_layout_left);
		mTvTitle = (TextView)mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setText("我的学校");
		// Adapter, divider and item clicks go to the wrapped ListView, not the pull-to-refresh
		// container.
		mLvList = mLv.getRefreshableView();
		// A transparent selector hides the pressed-row highlight.
		mLvList.setSelector(new ColorDrawable(0));
		mLvList.setDivider(mActivity.getResources().getDrawable(R.drawable.list_line));
		mLvList.setDividerHeight(1);

		// With both pull-up and scroll loading disabled, only pull-down refresh triggers loading.
		mLv.setPullLoadEnabled(false);
		mLv.setScrollLoadEnabled(false);
	}

	public void setLvLoad(PullToRefreshBase.OnRefreshListener<ListView> lis)
	{
		mLv.setOnRefreshListener(lis);
	}

	/**
	 * Starts a pull-down refresh programmatically, which invokes the listener set through
	 * setLvLoad.
	 */
	public void doFirstRef()
	{
		mLv.doPullRefreshing(true, 100);
	}

	public void showLastRefTime(String time)
	{
		mLv.setLastUpdatedLabel(time);
	}

	/**
	 * Completes both directions, so whichever refresh is running stops without the caller tracking
	 * which one it was.
	 */
	public void LoadEnd()
	{
		mLv.onPullDownRefreshComplete();
		mLv.onPullUpRefreshComplete();
	}

	public void setItemClick(AdapterView.OnItemClickListener lis)
	{
		mLvList.setOnItemClickListener(lis);
	}

	public void setAdapter(BaseAdapter adapter)
	{
		mLvList.setAdapter(adapter);
	}

	@Override
	public void setClick(View.OnClickListener lis) 
	{
		mBtnBack.setOnClickListener(lis);
		mLayoutBack.setOnClickListener(lis);
	}
}
