/*
 * Wraps the validation message screen's title bar and message list. Callers attach item and
 * back-click listeners and fetch the list through getLv, for example to give it an adapter.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tellelix.babylon.R;

public class MessageValidationActivityView extends BaseView 
{
	private ImageView mBtnBack;
	private TextView mTvTitle;
	private ListView mLv;
	private View mLayoutBack;
	
	public MessageValidationActivityView(Activity activity) 
	{
		super(activity);
		initViews();
	}

	/**
	 * Works only after initViews has run, which the constructor guarantees; otherwise both views
	 * would still be null.
	 */
	@Override
	public void setClick(View.OnClickListener lis) 
	{
		mBtnBack.setOnClickListener(lis);
		mLayoutBack.setOnClickListener(lis);
	}

	public void setOnItemClick(AdapterView.OnItemClickListener listener)
	{
		mLv.setOnItemClickListener(listener);
	}
	
	public ListView getLv()
	{
		return mLv;
	}
	
	public void initViews()
	{
		mBtnBack = (ImageView)mActivity.findViewById(R.id.top_btn_left);
		mTvTitle = (TextView)mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setText("验证消息");
		mLayoutBack = mActivity.findViewById(R.id.top_layout_left);
		mLv = (ListView)mActivity.findViewById(R.id.mva_lv_message);
	}
}
