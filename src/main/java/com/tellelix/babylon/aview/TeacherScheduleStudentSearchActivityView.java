/*
 * Wraps the student search screen. It reads five values from the launching intent, which the
 * course-detail footer supplies, and exposes a search box, a search trigger and a pull-to-refresh
 * list whose inner ListView takes the adapter and item clicks. The activity registers a refresh
 * listener for loading and calls LoadEnd when a load finishes.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshBase;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshListView;

public class TeacherScheduleStudentSearchActivityView extends BaseView {
	private ImageView mBtnBack;
	private View mLayoutBack;
	private EditText mEdtSearch;
	/**
	 * The search trigger is a TextView, wired up in setOnClick.
	 */
	private TextView mImageSearch, mTvTitle;
	public ListView mLvList;
	private PullToRefreshListView mLv;
	
	
	private String organizationId;
	private String branchSeqNbr;
	private String classScheduleId;
	private String kidNameSele;
	private String classTitleId;

	public String getClassTitleId() {
		return classTitleId;
	}

	public String getKidNameSele() {
		return kidNameSele;
	}

	public String getOrganizationId() {
		return organizationId;
	}

	public String getBranchSeqNbr() {
		return branchSeqNbr;
	}

	public String getClassScheduleId() {
		return classScheduleId;
	}

	public TeacherScheduleStudentSearchActivityView(Activity a) {
		super(a);
		initViews();
	}

	public void initViews() {
		this.organizationId = mActivity.getIntent().getStringExtra(
				"organizationId");
		this.branchSeqNbr = mActivity.getIntent().getStringExtra(
				"branchSeqNbr");
		this.classScheduleId = mActivity.getIntent().getStringExtra(
				"classScheduleId");
		// kidNameSele holds the fixed literal the course-detail footer passes, or null when the
		// caller sets none.
		this.kidNameSele = mActivity.getIntent().getStringExtra("kidNameSele");
		this.classTitleId = mActivity.getIntent().getStringExtra("classTitleId");
		
		
		mLv = (PullToRefreshListView) mActivity.findViewById(R.id.kca_listview_classmates);
		mLvList = mLv.getRefreshableView();
		mLv.setPullLoadEnabled(false);
		// Pull-up loading is off and scroll loading is on; pull-down refresh keeps the widget's
		// default.
		mLv.setScrollLoadEnabled(true);
		
		mLayoutBack = mActivity.findViewById(R.id.top_layout_left);
		mBtnBack = (ImageView) mActivity.findViewById(R.id.top_btn_left);
		mTvTitle = (TextView) mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setText(R.string.course_detail_search);

		mEdtSearch = (EditText) mActivity.findViewById(R.id.ksa_et_search);
		mImageSearch = (TextView) mActivity.findViewById(R.id.ksa_tv_search);
	}

	
	public void setOnClick(View.OnClickListener lis) {
		mBtnBack.setOnClickListener(lis);
		mImageSearch.setOnClickListener(lis);
		mLayoutBack.setOnClickListener(lis);
	}

	/**
	 * Returns the raw box text as typed, possibly empty and untrimmed.
	 */
	public String getSearchKey() {
		return mEdtSearch.getText().toString();
	}

	public void setLvClick(AdapterView.OnItemClickListener lis) {
		mLvList.setOnItemClickListener(lis);
	}
	
	
	
	public void showLastRefTime(String s) {
		mLv.setLastUpdatedLabel(s);
	}
	
	public void setLvLoad(PullToRefreshBase.OnRefreshListener<ListView> lis) {
		mLv.setOnRefreshListener(lis);
	}

	public ListView getLv() {
		return mLvList;
	}
	/**
	 * Resets both the pull-down and the pull-up indicators, so the call works whichever kind of
	 * load just ended.
	 */
	public void LoadEnd() {
		mLv.onPullDownRefreshComplete();
		mLv.onPullUpRefreshComplete();
	}
	
	
	public void setAdapter(BaseAdapter ba) {
		mLvList.setAdapter(ba);
	}

	/**
	 * Empty; use setOnClick to attach listeners.
	 */
	@Override
	public void setClick(android.view.View.OnClickListener lis) {
	}
}
