/*
 * Binds the student-list screen's widgets from the activity layout and gives callers hooks into
 * them. These are a pull-to-refresh list whose inner ListView takes the adapter and item clicks, a
 * search field and search label, a back control and a teacher head image. Construction runs
 * initViews at once, so the activity's content view must already be set. Otherwise findViewById
 * returns null and the first setter call on that widget throws.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.text.TextWatcher;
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
import com.nostra13.universalimageloader.core.ImageLoader;

public class PersonMyStuView extends BaseView {
	private ImageView mBtnBack;
	private TextView mTvTitle;
	public ListView mLvList;
	public PullToRefreshListView mLv;
	public EditText ETquery;
	private TextView mTvName;
	private TextView mTvFname;
	private TextView mTvStuname;
	private TextView mTvFEname;
	private TextView mTvStuage;
	
	private TextView mImageSearch;
	public TextView mTv_stu;
	public ImageView image_teacherhead;
	private View mLayoutBack;
	
	private String classScheduleId;
	private String branchSeqNbr;
	private String organizationId;
	
	public String getOrganizationId() {
		return organizationId;
	}

	public String getBranchSeqNbr() {
		return branchSeqNbr;
	}

	public String getClassScheduleId() {
		return classScheduleId;
	}

	public void setHead(String path) {
		// Relies on the Universal Image Loader singleton having been initialised before this call;
		// the image is loaded asynchronously into image_teacherhead.
		ImageLoader.getInstance().displayImage(path, image_teacherhead);
	}

	public PersonMyStuView(Activity activity) {
		super(activity);
		initViews();
	}

	public void showLastRefTime(String str) {
		mLv.setLastUpdatedLabel(str);
	}

	public void initViews() {
		
		ETquery = (EditText) mActivity.findViewById(R.id.ksa_et_search);
		mLv = (PullToRefreshListView) mActivity.findViewById(R.id.layout_lv_stu);
		mBtnBack=(ImageView) mActivity.findViewById(R.id.top_btn_left);
		mTvTitle = (TextView) mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setText("我的学生");
		mLayoutBack = mActivity.findViewById(R.id.top_layout_left);
		
		image_teacherhead=(ImageView) mActivity.findViewById(R.id.image_teacherhead);
		
		mImageSearch=(TextView) mActivity.findViewById(R.id.ksa_tv_search);
		// The adapter, selector and item clicks all go on this inner ListView, not on the refresh
		// wrapper around it.
		mLvList = mLv.getRefreshableView();
		
		
		mLvList.setSelector(R.color.transparent_background);
		mLv.setPullLoadEnabled(false);
		mLv.setScrollLoadEnabled(true);

	}
	
	public void onChange(TextWatcher watcher){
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

	public void LoadEnd() {
		// Both completions are called, so one call resets whichever refresh the refresh listener
		// started, pull-down or load-more.
		mLv.onPullDownRefreshComplete();
		mLv.onPullUpRefreshComplete();
	}

	public void setAdapter(BaseAdapter bad) {
		mLvList.setAdapter(bad);
	}

	/**
	 * One listener serves the back icon, its surrounding layout and the search label, so it has to
	 * tell them apart by view id.
	 */
	public void setClick(View.OnClickListener click) {
		mBtnBack.setOnClickListener(click);
		mLayoutBack.setOnClickListener(click);
		mImageSearch.setOnClickListener(click);
	}
}
