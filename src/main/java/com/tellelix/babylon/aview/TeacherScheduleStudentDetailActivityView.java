/*
 * Fills a student detail screen. It reads six ids from the launching intent, shows the kid's name
 * with a gender icon, the customer name, an area text and a head image, and builds progress rows
 * in code. setLayoutProgress walks a list of string maps and, for each one, appends a name label,
 * a completion bar row and a study-progress icon row to one container, all in the same colour and
 * text size. Each setProgress overload returns a new horizontal row that the caller must add
 * itself.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.custom.view.RoundImageView;
import com.tellelix.babylon.custom.view.TextProgressBar;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

import java.util.List;
import java.util.Map;

public class TeacherScheduleStudentDetailActivityView extends BaseView {

	private ImageView mBtnBack;
	private View mLayoutBack;
	private Button mBtnSms, mBtnCall;
	private LinearLayout mLayoutProgress;
	private TextView mTvTitle, mTvArea, mTvKidName, mTvCustomerName;
	private RoundImageView mImgHead;

	private String organizationId;
	private String branchSequenceNumber;
	private String customerId;
	private String customerKidId;
	private String memberKidId;
	private String classTitleId;

	public String getOrganizationId() {
		return organizationId;
	}

	public String getBranchSequenceNumber() {
		return branchSequenceNumber;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getCustomerKidId() {
		return customerKidId;
	}

	public String getMemberKidId() {
		return memberKidId;
	}

	public String getClassTitleId() {
		return classTitleId;
	}


	public TeacherScheduleStudentDetailActivityView(Activity a) {
		super(a);
		initViews();
	}

	public void initViews() {
		this.organizationId = mActivity.getIntent().getStringExtra(
				"organizationId");
		// This screen reads the key branchSequenceNumber, not the branchSeqNbr key that the
		// course-detail and search screens use, so the launching intent must use this spelling.
		this.branchSequenceNumber = mActivity.getIntent().getStringExtra(
				"branchSequenceNumber");
		this.customerId = mActivity.getIntent().getStringExtra("customerId");
		this.customerKidId = mActivity.getIntent().getStringExtra(
				"customerKidId");
		this.memberKidId = mActivity.getIntent().getStringExtra("memberKidId");
		this.classTitleId = mActivity.getIntent().getStringExtra("classTitleId");

		mBtnCall = (Button) mActivity.findViewById(R.id.tssd_btn_call);
		mBtnSms = (Button) mActivity.findViewById(R.id.tssd_btn_sms);
		mTvArea = (TextView) mActivity.findViewById(R.id.tssd_tv_area_value);
		mLayoutBack = mActivity.findViewById(R.id.top_layout_left);
		mBtnBack = (ImageView) mActivity.findViewById(R.id.top_btn_left);
		mTvTitle = (TextView) mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setText(R.string.kid_details);
		mImgHead = (RoundImageView) mActivity.findViewById(R.id.tssd_iv_head);
		mTvKidName = (TextView) mActivity.findViewById(R.id.tssd_tv_kid_name);
		mTvCustomerName = (TextView) mActivity
				.findViewById(R.id.tssd_tv_customer_name);
		mLayoutProgress = (LinearLayout) mActivity
				.findViewById(R.id.tssd_layout_progress);
	}

	/**
	 * Only setOnClick attaches listeners; the setClick override at the end leaves the views
	 * untouched.
	 */
	public void setOnClick(View.OnClickListener lis) {
		mBtnBack.setOnClickListener(lis);
		mBtnSms.setOnClickListener(lis);
		mBtnCall.setOnClickListener(lis);
		mLayoutBack.setOnClickListener(lis);
	}

	public void setArea(String s) {
		mTvArea.setText(s);
	}

	public void setKidName(String s, String gender, String age) {
		// Only the exact literal compared here selects the male icon; any other gender, null
		// included, gets the female icon. The age follows the name after a single space.
		if ("男".equals(gender)) {
			mTvKidName.setCompoundDrawablesWithIntrinsicBounds(mActivity
					.getResources().getDrawable(R.drawable.ic_male), null,
					null, null);
		} else {
			mTvKidName.setCompoundDrawablesWithIntrinsicBounds(mActivity
					.getResources().getDrawable(R.drawable.ic_female), null,
					null, null);
		}
		mTvKidName.setText(s + " " + age);
	}

	public void setCustomerName(String s) {
		mTvCustomerName.setText(s);
	}

	public void setmImgHead(String url) {
		UiUtil.loadHead(mImgHead, url);
	}

	/**
	 * The suppression covers Resources.getColor(int) and getDrawable(int), which newer Android
	 * deprecates.
	 */
	@SuppressWarnings("deprecation")
	public void setLayoutProgress(List<Map<String, String>> attr) {

		// The list must not be empty: the heading comes from the school entry of the first map
		// only, and an empty list throws IndexOutOfBoundsException. Rows are appended without
		// removing earlier children of mLayoutProgress, so each call adds a further complete set.
		LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView title = new TextView(mActivity);
		title.setTextColor(mActivity.getResources().getColor(R.color.dark_gray));
		// getDimension already returns pixels, so the size is set in PX units to keep it from
		// being scaled a second time.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources()
				.getDimension(R.dimen.textsize_common));
		title.setText(attr.get(0).get("school"));
		title.setPadding(0, DataUtil.dip2px(mActivity, 3), 0,
				DataUtil.dip2px(mActivity, 3));
		title.setLayoutParams(llparams);
		title.getPaint().setFakeBoldText(true);
		mLayoutProgress.addView(title);

		// Each map gives three children in this order: a name label with a 7-unit top gap, the
		// ClassCount/TookClass/SurplusClass bar row, and the ClassCountType icon row.
		for (Map<String, String> map : attr) {

			llparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			title = new TextView(mActivity);
			title.setTextColor(mActivity.getResources().getColor(
					R.color.dark_gray));
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					mActivity.getResources().getDimension(
							R.dimen.textsize_common));
			title.setText(map.get("name"));
			title.setPadding(0, DataUtil.dip2px(mActivity, 7), 0,
					DataUtil.dip2px(mActivity, 3));
			title.setLayoutParams(llparams);
			mLayoutProgress.addView(title);
			mLayoutProgress.addView(setProgress(map.get("ClassCount"),
					map.get("TookClass"), map.get("SurplusClass"), "完成比例"));
			mLayoutProgress.addView(setProgress(map.get("ClassCountType"),
					"学习进度"));
		}
	}

	public View setProgress(String state, String name) {
		LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout progress = new LinearLayout(mActivity);
		progress.setLayoutParams(llparams);
		progress.setGravity(Gravity.CENTER_VERTICAL);
		progress.setOrientation(LinearLayout.HORIZONTAL);

		TextView tv = new TextView(mActivity);
		tv.setTextColor(mActivity.getResources().getColor(R.color.dark_gray));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources()
				.getDimension(R.dimen.textsize_common));
		LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(tvparams);
		tv.setText(name);
		progress.addView(tv);

		ImageView iv = new ImageView(mActivity);
		LinearLayout.LayoutParams ivparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ivparams.setMargins(DataUtil.dip2px(mActivity, 10), 0, 0, 0);
		// Boolean.parseBoolean is true only for "true" in any letter case; null, "1" or "yes" all
		// show the bad icon.
		if (Boolean.parseBoolean(state)) {
			iv.setImageResource(R.drawable.ic_progress_good);
		} else {
			iv.setImageResource(R.drawable.ic_progress_bad);
		}
		iv.setLayoutParams(ivparams);
		progress.addView(iv);

		progress.setPadding(0, DataUtil.dip2px(mActivity, 3), 0,
				DataUtil.dip2px(mActivity, 3));

		return progress;
	}

	/**
	 * Builds a row of label, weighted bar and count text. mCount and mCurrent must parse as
	 * integers and mCount must not be zero; otherwise parseInt or the division throws.
	 */
	@SuppressWarnings("deprecation")
	public View setProgress(String mCount, String mCurrent, String mSurplus,
			String name) {
		LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout progress = new LinearLayout(mActivity);
		progress.setLayoutParams(llparams);
		progress.setGravity(Gravity.CENTER_VERTICAL);
		progress.setOrientation(LinearLayout.HORIZONTAL);

		TextView tv = new TextView(mActivity);
		tv.setTextColor(mActivity.getResources().getColor(R.color.dark_gray));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources()
				.getDimension(R.dimen.textsize_common));
		LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		tv.setLayoutParams(tvparams);
		tv.setText(name);
		progress.addView(tv);

		TextProgressBar pb = new TextProgressBar(mActivity, null,
				android.R.attr.progressBarStyleHorizontal);
		pb.setProgressDrawable(mActivity.getResources().getDrawable(
				R.drawable.custom_progressbar_shape));
		// Weight 1 against the texts' weight 0 lets the bar take the width the two texts leave.
		LinearLayout.LayoutParams pbparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				DataUtil.dip2px(mActivity, 25), 1);
		pbparams.setMargins(DataUtil.dip2px(mActivity, 10), 0, 0, 0);
		pb.setLayoutParams(pbparams);
		// The bar's own text gets the surplus and taken counts, while the text on the right of the
		// row shows taken over total.
		pb.setText(mSurplus, mCurrent);
		// Multiplying before dividing keeps integer precision: current 3 of count 8 gives 300 / 8
		// = 37, while 3 / 8 * 100 would give 0.
		int pro = Integer.parseInt(mCurrent) * 100
				/ Integer.parseInt(mCount);
		pb.setProgress(pro);
		progress.addView(pb);

		tv = new TextView(mActivity);
		// Four ems keeps this text the same width on every row whatever its digits, for example
		// "3/8" and "12/40".
		tv.setEms(4);
		tv.setTextColor(mActivity.getResources().getColor(R.color.dark_gray));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources()
				.getDimension(R.dimen.textsize_common));
		tvparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0);
		tvparams.setMargins(DataUtil.dip2px(mActivity, 10), 0, 0, 0);
		tv.setLayoutParams(tvparams);
		tv.setText(mCurrent + "/" + mCount);
		progress.addView(tv);

		progress.setPadding(0, DataUtil.dip2px(mActivity, 3), 0,
				DataUtil.dip2px(mActivity, 3));

		return progress;
	}

	/**
	 * Left empty; listeners are attached only through setOnClick.
	 */
	@Override
	public void setClick(View.OnClickListener lis) {
	}
}
