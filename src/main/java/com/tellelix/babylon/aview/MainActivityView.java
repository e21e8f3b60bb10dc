/*
 * Looks up the main screen's tab group and notice text, and lets the activity set the notice and
 * react to tab changes.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tellelix.babylon.R;

public class MainActivityView 
{
	private Activity mActivity;
	public RadioGroup mRgTabs;
	public TextView mTv;
	
	public MainActivityView(Activity activity) 
	{
		mActivity = activity;
		initViews();
	}
	
	public void initViews()
	{
		mRgTabs = (RadioGroup)mActivity.findViewById(R.id.main_rg_tabs);
		mTv = (TextView)mActivity.findViewById(R.id.main_tv_notice);
	}
	
	/**
	 * Visibility is applied before the text, so callers hide the notice by passing a hidden state
	 * with any string.
	 */
	public void setNotice(String notice, int visibility)
	{
		mTv.setVisibility(visibility);
		mTv.setText(notice);
	}
	
	public void setTabChange(RadioGroup.OnCheckedChangeListener checkListener)
	{
		mRgTabs.setOnCheckedChangeListener(checkListener);
	}
}
