/*
 * Sets up a list screen that reads three string extras from the launching intent into public
 * fields. It configures a plain list under a title bar with a back button, and lets the activity
 * supply the adapter, the item listener and the click listener.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshListView;

public class BlogListByIdActivityView extends BaseView {

	public PullToRefreshListView	mLv;

	public ImageView	mBtnBack;
	public ListView		mLvList;

	public RelativeLayout mLayoutBack;

	public TextView		mTvTitle;

	public String organizationId;
	public String branchSequenceNumber;
	public String scheduleId;
	
	public BlogListByIdActivityView(Activity activity) {
		super(activity);
		initViews();
	}

	public void initViews() {
		// getExtras() must be non-null; a missing key makes getString return null rather than
		// throw, so any of the three fields can be null.
		Bundle b = mActivity.getIntent().getExtras();
		organizationId = b.getString("organizationid");
		branchSequenceNumber = b.getString("branchsequencenumber");
		scheduleId = b.getString("scheduleid");
		
		mLv = (PullToRefreshListView) mActivity.findViewById(R.id.blbyid_lv);

		mBtnBack = (ImageView) mActivity.findViewById(R.id.top_btn_left);
		mBtnBack.setImageResource(R.drawable.back_selector);

		mLayoutBack = (RelativeLayout) mActivity.findViewById(R.id.top_layout_left);
		mTvTitle = (TextView) mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setText("我的课堂拍拍");

		mLvList = mLv.getRefreshableView();
		mLvList.setSelector(new ColorDrawable(0));
		// Dividers use the list_line drawable at one pixel high, and a transparent selector hides
		// the press highlight.
		mLvList.setDivider(mActivity.getResources().getDrawable(R.drawable.list_line));
		mLvList.setDividerHeight(1);
		// Every pull and scroll mode is off, so the list never loads by itself and shows only what
		// setAdapter supplies.
		mLv.setPullRefreshEnabled(false);
		mLv.setPullLoadEnabled(false);
		mLv.setScrollLoadEnabled(false);
	}

	public void setLvClick(AdapterView.OnItemClickListener item) {
		mLvList.setOnItemClickListener(item);
	}

	public void setAdapter(BaseAdapter a) {
		mLvList.setAdapter(a);
	}

	@Override
	public void setClick(final View.OnClickListener click) {
		mBtnBack.setOnClickListener(click);

		mLayoutBack.setOnClickListener(click);
	}
}
