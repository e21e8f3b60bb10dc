/*
 * Finds the guide screen's single button and lets the activity attach its click handler.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.tellelix.babylon.R;

public class GuideActivityView 
{
	private Activity mActivity;
	public Button mBtnGo;
	
	public GuideActivityView(Activity activity) 
	{
		mActivity=activity;
		initViews();
	}
	
	public void initViews()
	{
		mBtnGo = (Button)mActivity.findViewById(R.id.guide_btn_go);
	}
	
	public void setGoClick(View.OnClickListener lis)
	{
		mBtnGo.setOnClickListener(lis);
	}
}
