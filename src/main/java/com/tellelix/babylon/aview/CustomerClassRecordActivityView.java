/*
 * Binds the class-record screen's widgets to its activity and keeps the record identifiers that
 * arrived with the launching intent. The constructor reads the intent extras before it looks up
 * the views, because the title is filled from the name extra. The list is a pull-to-refresh view
 * with every kind of pulling and scroll loading switched off, so it acts as a plain list. Callers
 * fill it through setAdapter, wire back navigation through setClick, and read the identifiers back
 * through the getters.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshListView;

public class CustomerClassRecordActivityView extends BaseView {
	public PullToRefreshListView mLv;
	public ListView mLvRecordList;

	private RelativeLayout mLayoutBack;
	private ImageView mBtnBack;
	private RelativeLayout mLayoutRight;

	private TextView mTvTitle;
	private TextView mTvClassCount;
	private TextView mTvCheckCount;

	private String mOId = "";
	private String mBNo = "";
	private String mOName = "";
	private String mOCId = "";
	private String mOKId = "";

	public CustomerClassRecordActivityView(Activity activity) {
		super(activity);
		// Must run before initViews, which copies mOName into the title; swapped, the title would
		// show the empty default.
		getIntentData();
		initViews();
	}

	/**
	 * 接收数据
	 */
	public void getIntentData() {
		Bundle bundle = mActivity.getIntent().getExtras();
		if (bundle != null) {
			// Bundle.getString returns null for an absent key, so any of these fields can end up
			// null instead of the empty default.
			mOId = bundle.getString("oid");
			mBNo = bundle.getString("bno");
			mOName = bundle.getString("oname");
			mOCId = bundle.getString("ocid");
			mOKId = bundle.getString("okid");
		}
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		mBtnBack = (ImageView) mActivity.findViewById(R.id.tcra_btn_left);
		mLayoutBack = (RelativeLayout) mActivity
				.findViewById(R.id.tcra_layout_left);
		mLayoutRight = (RelativeLayout) mActivity
				.findViewById(R.id.tcra_layout_right);
		// The right-hand slot of the top bar has no use here, so it is removed from the layout
		// rather than left blank.
		mLayoutRight.setVisibility(View.GONE);
		mTvTitle = (TextView) mActivity.findViewById(R.id.tcra_tv_title);
		mTvTitle.setText(mOName);
		mLv = (PullToRefreshListView) mActivity.findViewById(R.id.tcra_lv);
		// All three loading modes are off, so no refresh listener is ever triggered from this
		// list.
		mLv.setPullLoadEnabled(false);
		mLv.setPullRefreshEnabled(false);
		mLv.setScrollLoadEnabled(false);
		// The count views live in the teacher's record header. It is not added to this list, which
		// shows no totals, so setTotalClass() and setTotalCheck() write into it unseen.
		View head = mActivity.getLayoutInflater().inflate(
				R.layout.teacher_class_record_head, null);
		mTvClassCount = (TextView) head
				.findViewById(R.id.tcrh_tv_totalclasscount);
		mTvCheckCount = (TextView) head
				.findViewById(R.id.tcrh_tv_totalcheckcount);
		mLvRecordList = mLv.getRefreshableView();
		// Colour 0 is fully transparent, which hides the default pressed highlight on rows.
		mLvRecordList.setSelector(new ColorDrawable(0));
	}

	public void setAdapter(BaseAdapter adapter) {
		mLvRecordList.setAdapter(adapter);
	}

	public void setTotalClass(String count) {
		mTvClassCount.setText(count);
	}

	public void setTotalCheck(String count) {
		mTvCheckCount.setText(count);
	}

	public String getOId() {
		return mOId;
	}

	public String getBNo() {
		return mBNo;
	}

	public String getOCId() {
		return mOCId;
	}

	public String getOKId() {
		return mOKId;
	}

	@Override
	public void setClick(View.OnClickListener lis) {
		// The icon and the layout around it share one listener, so a tap on either acts the same.
		mBtnBack.setOnClickListener(lis);
		mLayoutBack.setOnClickListener(lis);
	}

}
