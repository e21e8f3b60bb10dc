/*
 * Wraps the views of a class-record screen for its activity. It reads three strings from the
 * launching intent, finds the title bar, two alternate top-right layouts and a pull-to-refresh
 * list, and adds an inflated header row that holds two count labels. The activity then supplies an
 * adapter, a click listener and the count texts, and reads the ids back through getOId and getBNo.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshListView;

public class TeacherClassRecordActivityView extends BaseView {

	private ImageView mBtnBack;
	private RelativeLayout mLayoutBack, mLayoutRight;
	public ListView mLvRecordList;
	public PullToRefreshListView mLv;
	private TextView mTvClassCount, mTvCheckCount, mTvTitle;
	private LinearLayout mLayoutNow, mLayoutLast;

	private String mOId = "", mBNo = "", mOName = "";

	public TeacherClassRecordActivityView(Activity activity) {
		super(activity);
		// Runs before initViews because that method puts mOName into the title; in the other order
		// the title would show the empty default.
		getIntentData();
		initViews();
	}

	/**
	 * With no extras at all, the three fields keep their empty-string defaults; with extras but a
	 * missing key, Bundle.getString gives null instead.
	 */
	public void getIntentData() {
		Bundle b = mActivity.getIntent().getExtras();
		if (b != null) {
			mOId = b.getString("oid");
			mBNo = b.getString("bno");
			mOName = b.getString("oname");
		}
	}

	public void initViews() {
		mBtnBack = (ImageView) mActivity.findViewById(R.id.tcra_btn_left);
		mLayoutBack = (RelativeLayout) mActivity
				.findViewById(R.id.tcra_layout_left);
		mLayoutRight = (RelativeLayout) mActivity
				.findViewById(R.id.tcra_layout_right);
		mLayoutNow = (LinearLayout) mActivity.findViewById(R.id.tcra_layout_now);
		mLayoutLast = (LinearLayout) mActivity.findViewById(R.id.tcra_layout_last);
		mTvTitle = (TextView) mActivity.findViewById(R.id.tcra_tv_title);
		mTvTitle.setText(mOName);
		mLv = (PullToRefreshListView)mActivity.findViewById(R.id.tcra_lv);
		// All three pull modes are switched off, so the widget acts as a plain list on this
		// screen.
		mLv.setPullLoadEnabled(false);
		mLv.setPullRefreshEnabled(false);
		mLv.setScrollLoadEnabled(false);

		View head = mActivity.getLayoutInflater().inflate(
				R.layout.teacher_class_record_head, null);
		mTvClassCount = (TextView) head
				.findViewById(R.id.tcrh_tv_totalclasscount);
		mTvCheckCount = (TextView) head
				.findViewById(R.id.tcrh_tv_totalcheckcount);
		mLvRecordList = mLv.getRefreshableView();
		mLvRecordList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		System.out.println("mLvRecordList.addHeaderView(head);");
		// The header is added in the constructor, so it comes before any setAdapter call, which
		// older ListView versions require. It also takes position 0, so each adapter item's list
		// position is one higher than its adapter index.
		mLvRecordList.addHeaderView(head);
	}

	@Override
	public void setClick(View.OnClickListener lis) {
		mBtnBack.setOnClickListener(lis);
		mLayoutBack.setOnClickListener(lis);
		mLayoutRight.setOnClickListener(lis);
	}

	public void setAdapter(BaseAdapter ba) {
		mLvRecordList.setAdapter(ba);
	}

	public void setTotalClass(String s) {
		mTvClassCount.setText(s);
	}

	public void setTotalCheck(String s) {
		mTvCheckCount.setText(s);
	}

	public String getOId() {
		return mOId;
	}

	public String getBNo() {
		return mBNo;
	}

	/**
	 * Exactly one of the two layouts is visible at a time: true shows mLayoutNow and false shows
	 * mLayoutLast.
	 */
	public void showTopRight(boolean show) {
		mLayoutNow.setVisibility(show ? View.VISIBLE : View.GONE);
		mLayoutLast.setVisibility(show ? View.GONE : View.VISIBLE);
	}
}
