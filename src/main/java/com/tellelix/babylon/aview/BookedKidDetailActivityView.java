/*
 * Builds the kid detail screen: reads the kid, customer and organization ids from the launching
 * intent, binds the header, name, school and bottom buttons, and generates per-course progress
 * rows and shared-class rows in code. The activity reads the ids through the getters and fills
 * text through the setters. It passes lists of string maps, keyed by fields such as name, school,
 * ClassCount and time, to setLayoutProgress and setLayoutTogether. Both builders append to their
 * containers without clearing them, so a second call duplicates rows. Click listeners are attached
 * through setOnClick; the overridden setClick registers nothing.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.custom.view.RoundImageView;
import com.tellelix.babylon.custom.view.TextProgressBar;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

import java.util.List;
import java.util.Map;

public class BookedKidDetailActivityView extends BaseView {
	// 返回按钮
	private View mLayoutBack;
	private ImageView mBtnBack;
	private TextView mTvTitle;
	// 底端按钮layout
	private View mBtnLayout;
	// 添加为好友按钮
	private Button mBtnFriend;
	// 单聊按钮
	private Button mBtnChat;

	// 宝贝 头像
	private RoundImageView mImgHead;
	// 孩子姓名
	private TextView mTvKidName;
	// 进度
	private LinearLayout mLayoutProgress;

	private LinearLayout mLayoutTogether;
	// 孩子学校
	private TextView mTvSchool;
	private TextView mTvCustomerName;

	public String getClassTitleName() {
		return classTitleName;
	}

	public void setClassTitleName(String classTitleName) {
		this.classTitleName = classTitleName;
	}

	/**
	 * Set from the intent in initViews, but setClassTitleName lets the activity replace it
	 * afterwards.
	 */
	private String classTitleName;
	private String memberKidId;
	private String organizationId;
	private String branchSeqNbr;
	private String mymemberkidId;
	private String customerId;
	private String customerKidId;

	public String getMemberKidId() {
		return memberKidId;
	}

	public String getOrganizationId() {
		return organizationId;
	}

	public String getBranchSeqNbr() {
		return branchSeqNbr;
	}

	public String getMymemberkidId() {
		return mymemberkidId;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getCustomerKidId() {
		return customerKidId;
	}

	public BookedKidDetailActivityView(Activity pActivity) {
		super(pActivity);

		initViews();
	}

	public void initViews() {
		// getStringExtra returns null for an absent key, so any of these ids may be null if the
		// sender omitted it.
		organizationId = mActivity.getIntent().getStringExtra("organizationId");
		branchSeqNbr = mActivity.getIntent().getStringExtra("branchSequenceNumber");
		mymemberkidId = mActivity.getIntent().getStringExtra("mymemberkidId");
		customerId = mActivity.getIntent().getStringExtra("customerId");
		customerKidId = mActivity.getIntent().getStringExtra("customerKidId");
		memberKidId = mActivity.getIntent().getStringExtra("memberKidId");
		classTitleName = mActivity.getIntent().getStringExtra("classTitleName");

		mTvSchool = (TextView) mActivity.findViewById(R.id.ka_tv_school_value);

		mLayoutBack = mActivity.findViewById(R.id.top_layout_left);
		mBtnBack = (ImageView) mActivity.findViewById(R.id.top_btn_left);

		mBtnFriend = (Button) mActivity.findViewById(R.id.ka_btn_friend);
		mBtnChat = (Button) mActivity.findViewById(R.id.ka_btn_chat);

		mBtnLayout = mActivity.findViewById(R.id.bottom);

		mTvTitle = (TextView) mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setText(R.string.kid_details);

		mImgHead = (RoundImageView) mActivity.findViewById(R.id.ka_iv_head);
		mTvKidName = (TextView) mActivity.findViewById(R.id.ka_tv_kid_name);
		mTvCustomerName = (TextView) mActivity.findViewById(R.id.ka_tv_customer_name);

		mLayoutProgress = (LinearLayout) mActivity.findViewById(R.id.ka_layout_progress);
		mLayoutTogether = (LinearLayout) mActivity.findViewById(R.id.ka_layout_together);
	}

	/**
	 * The back icon and its enclosing layout both get the listener so either tap area works; this
	 * method, not setClick, wires the screen.
	 */
	public void setOnClick(View.OnClickListener myOnClickListener) {
		mBtnBack.setOnClickListener(myOnClickListener);
		mLayoutBack.setOnClickListener(myOnClickListener);
		mBtnFriend.setOnClickListener(myOnClickListener);
		mBtnChat.setOnClickListener(myOnClickListener);
	}

	/**
	 * Only the button label follows the flag; no listener or enabled state is touched.
	 */
	public void setFriendView(boolean withfriended) {
		if (withfriended) {
			mBtnFriend.setText("删除好友");
		} else {
			mBtnFriend.setText("加为好友");
		}
	}

	public void setSchool(String schoolstr) {
		// StringBuilder.append turns a null schoolstr into the text null rather than throwing.
		StringBuilder sb = new StringBuilder();

		sb.append(schoolstr);
		mTvSchool.setText(sb);
	}

	public void setKidName(String kidname, String sex, String days) {
		// Only an exact match of this sex marker picks ic_male; any other value, null included,
		// falls to ic_female.
		if ("男".equals(sex)) {
			mTvKidName.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_male), null, null, null);
		} else {
			mTvKidName.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_female), null, null, null);
		}
		// Name and days are joined with one space, e.g. Lily and 12 give Lily 12; a null in either
		// slot prints as null.
		mTvKidName.setText(new StringBuilder(String.valueOf(kidname)).append(" ").append(days).toString());
	}

	/**
	 * mlist must be non-empty, since the heading comes only from the first entry's school. For
	 * each entry it then appends three rows in order: the course name with extra top padding, the
	 * completion bar from ClassCount, TookClass and SurplusClass, and the icon row from
	 * ClassCountType.
	 */
	public void setLayoutProgress(List<Map<String, String>> mlist) {

		LayoutParams mLayoutParams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		TextView tvName1 = new TextView(mActivity);
		tvName1.setTextColor(mActivity.getResources().getColor(R.color.dark_gray));
		// getDimension already returns pixels, so the size is applied in px units to avoid scaling
		// it a second time.
		tvName1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_common));
		tvName1.setText(mlist.get(0).get("school"));
		tvName1.setPadding(0, DataUtil.dip2px(mActivity, 3f), 0, DataUtil.dip2px(mActivity, 3f));
		tvName1.setLayoutParams(mLayoutParams);
		tvName1.getPaint().setFakeBoldText(true);
		mLayoutProgress.addView(tvName1);

		for (Map<String, String> mMapType : mlist) {
			LayoutParams mLayoutParams1 = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			TextView tvName2 = new TextView(mActivity);
			tvName2.setTextColor(mActivity.getResources().getColor(R.color.dark_gray));
			tvName2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_common));
			tvName2.setText(mMapType.get("name"));
			tvName2.setPadding(0, DataUtil.dip2px(mActivity, 7f), 0, DataUtil.dip2px(mActivity, 3f));
			tvName2.setLayoutParams(mLayoutParams1);
			mLayoutProgress.addView(tvName2);
			mLayoutProgress.addView(setProgress(mMapType.get("ClassCount"), mMapType.get("TookClass"), mMapType.get("SurplusClass"), "完成比例"));
			mLayoutProgress.addView(setProgress(mMapType.get("ClassCountType"), "学习进度"));
		}

	}

	/*
	 * 标题加进度好坏图标的一行
	 */
	public View setProgress(String ClassCountType, String nameStr) {
		LayoutParams mLayoutParams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout itemview = new LinearLayout(mActivity);
		itemview.setLayoutParams(mLayoutParams);
		itemview.setGravity(Gravity.CENTER_VERTICAL);
		itemview.setOrientation(LinearLayout.HORIZONTAL);

		TextView tipname = new TextView(mActivity);
		tipname.setTextColor(mActivity.getResources().getColor(R.color.dark_gray));
		tipname.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_common));
		LayoutParams mLayoutParams2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tipname.setLayoutParams(mLayoutParams2);
		tipname.setText(nameStr);
		itemview.addView(tipname);

		ImageView pro = new ImageView(mActivity);
		LayoutParams mLayoutParams3 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mLayoutParams3.setMargins(DataUtil.dip2px(mActivity, 10), 0, 0, 0);
		// parseBoolean is true only for the text true in any letter case; null or any other string
		// shows the bad icon.
		if (Boolean.parseBoolean(ClassCountType)) {
			pro.setImageResource(R.drawable.ic_progress_good);
		} else {
			pro.setImageResource(R.drawable.ic_progress_bad);
		}
		pro.setLayoutParams(mLayoutParams3);
		itemview.addView(pro);
		itemview.setPadding(0, DataUtil.dip2px(mActivity, 3f), 0, DataUtil.dip2px(mActivity, 3f));
		return itemview;
	}

	public View setProgress(String ClassCount, String TookClass, String SurplusClass, String nameStr) {

		LayoutParams mLayoutParams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout itemview = new LinearLayout(mActivity);
		itemview.setLayoutParams(mLayoutParams);
		itemview.setGravity(Gravity.CENTER_VERTICAL);
		itemview.setOrientation(LinearLayout.HORIZONTAL);

		// 标题
		TextView tipname = new TextView(mActivity);

		tipname.setTextColor(mActivity.getResources().getColor(R.color.dark_gray));
		tipname.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_common));
		// Weight 0 on the label and the counter and weight 1 on the bar let the bar take whatever
		// width is left in the row.
		LayoutParams mLayoutParams2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
		tipname.setLayoutParams(mLayoutParams2);
		tipname.setText(nameStr);
		itemview.addView(tipname);

		// progressbar
		TextProgressBar progressBar = new TextProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setProgressDrawable(mActivity.getResources().getDrawable(R.drawable.custom_progressbar_shape));
		LayoutParams mLayoutParams3 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DataUtil.dip2px(mActivity, 25f), 1);
		mLayoutParams3.setMargins(DataUtil.dip2px(mActivity, 10), 0, 0, 0);
		progressBar.setLayoutParams(mLayoutParams3);
		progressBar.setText(SurplusClass, TookClass);
		// Integer percentage, truncated: 7 taken of 20 gives 700/20 = 35, and 2 of 3 gives 66.
		// Both strings must parse as integers, and ClassCount must be nonzero, for this line to
		// complete.
		int p = Integer.parseInt(TookClass) * 100 / Integer.parseInt(ClassCount);
		progressBar.setProgress(p);
		itemview.addView(progressBar);
		// 总值
		TextView progressNum = new TextView(mActivity);
		// A fixed width of four ems keeps the counter column the same size on every row, so the
		// bars line up.
		progressNum.setEms(4);
		progressNum.setTextColor(mActivity.getResources().getColor(R.color.dark_gray));
		progressNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_common));
		LayoutParams mLayoutParams4 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);// WRAP_CONTENT
		mLayoutParams4.setMargins(DataUtil.dip2px(mActivity, 10), 0, 0, 0);

		progressNum.setLayoutParams(mLayoutParams4);
		// Shows taken over total, e.g. 7/20.
		progressNum.setText(TookClass + "/" + ClassCount);
		// 已使用进度
		itemview.addView(progressNum);
		itemview.setPadding(0, DataUtil.dip2px(mActivity, 3f), 0, DataUtil.dip2px(mActivity, 3f));
		return itemview;
	}

	public void setCustomerName(String customerName) {
		mTvCustomerName.setText(customerName);
	}

	public void setmImgHead(String url) {
		UiUtil.loadHead(mImgHead, url);
	}

	/**
	 * A school heading is added only when an entry's school differs from the previous entry's.
	 * Entries must therefore be sorted by school to get one heading per school: schools A, A, B, A
	 * yield headings A, B, A.
	 */
	public void setLayoutTogether(List<Map<String, String>> mlist) {
		String lastSchool = "";
		for (Map<String, String> mMapType : mlist) {
			if (!TextUtils.equals(lastSchool, mMapType.get("school"))) {
				lastSchool = mMapType.get("school");
				LayoutParams mLayoutParams1 = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				TextView tvName1 = new TextView(mActivity);
				tvName1.setTextColor(mActivity.getResources().getColor(R.color.dark_gray));
				tvName1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_common));
				tvName1.setText(mMapType.get("school"));
				// These margins are raw pixels, unlike the dip2px-converted spacing in
				// setLayoutProgress.
				mLayoutParams1.setMargins(0, 10, 0, 10);
				tvName1.setLayoutParams(mLayoutParams1);
				tvName1.getPaint().setFakeBoldText(true);
				mLayoutTogether.addView(tvName1);
			}

			LayoutParams mLayoutParams2 = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			TextView tvName2 = new TextView(mActivity);
			tvName2.setTextColor(mActivity.getResources().getColor(R.color.dark_gray));
			tvName2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_common));
			tvName2.setText(mMapType.get("name"));
			tvName2.setLayoutParams(mLayoutParams2);
			mLayoutTogether.addView(tvName2);

			TextView tvTime2 = new TextView(mActivity);
			tvTime2.setTextColor(mActivity.getResources().getColor(R.color.dark_gray));
			tvTime2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_common));
			tvTime2.setText(mMapType.get("time"));
			// mLayoutParams2 is the same object already given to tvName2, so this 5px margin
			// applies to both the name row and the time row.
			mLayoutParams2.setMargins(0, 5, 0, 5);
			tvTime2.setLayoutParams(mLayoutParams2);
			mLayoutTogether.addView(tvTime2);
		}
	}

	/**
	 * Left empty; this screen's listeners come from setOnClick.
	 */
	@Override
	public void setClick(View.OnClickListener lis) {
	}

}
