/*
 * Binds the course detail screen to its activity, reads the course identifiers from the launching
 * intent, and offers setters that fill each field, mostly through string-resource templates. Four
 * booking images form a single-choice group: this class registers itself as their click listener,
 * and getRadioGroupChecked reports which one is selected. setClassMatesData builds a row of round
 * avatars, and tapping one opens BookedKidDetailActivity with the stored identifiers. External
 * listeners are attached through setOnClick and setOnCheckedChange; the overridden setClick does
 * nothing.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.BookedKidDetailActivity;
import com.tellelix.babylon.bean.CustomerKidBean;
import com.tellelix.babylon.custom.view.RoundImageView;
import com.tellelix.babylon.custom.view.TextProgressBar;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

import java.util.ArrayList;

public class CustomerCourseDetailActivityView extends BaseView implements
		View.OnClickListener {
	private View mLayoutBack;
	private ImageView mBtnBack;// 返回
	private ImageView mBtnPaipai;// 拍拍由
	private CheckBox mCbBooked; // 边学通知拍拍
	private TextView mTvBook;
	private Button mBtnBooked;// 预定
	private TextView mTvState; // 状态
	private TextView mTvName;// 名字
	private TextView mTvSchool;// 学校
	private TextView mTvClass;// 班级
	private TextView mTvTeacher;// 老师
	private TextView mTvTime;// 上课时间
	private TextView mTvRoom;
	private TextView mTvCapacity;
	private TextView mTvSurplus;// 已选/总数
	private View mStudyProgressLayout;
	private TextView mTvTotalHours;// 总课时
	private TextView mTvBeginTime;// 课程开始时间
	private TextView mTvCompleteProgressTotal; // 已学/剩余
	private TextProgressBar mPbCompleteProgress; // 已完成进度
	private TextView mTvStudyProgress; // 学习进度
	private ImageView mIvNormalProgress; // 学习进度
	private HorizontalScrollView mClassmatesLayout;// 同班同学
	private View mLayoutPai;
	private View mLayoutKids;
	private ScrollView mScrollView;
	private View mBookedLayout;
	private ImageView mRbBooked1;
	private ImageView mRbBooked2;
	private ImageView mRbBooked3;
	private ImageView mRbBooked4;
	/**
	 * Set in initViews from intent extras; Intent.getStringExtra gives null when an extra is
	 * missing.
	 */
	private String organizationId;
	private String branchSeqNbr;
	private String classScheduleId;

	public void setClassTitleName(String classTitleName) {
		this.classTitleName = classTitleName;
	}

	public String getClassTitleName() {
		return classTitleName;
	}

	/**
	 * The avatar click handler reads this field only when it runs, so a value set later through
	 * setClassTitleName is what gets passed on.
	 */
	private String classTitleName;

	public String getOrganizationId() {
		return organizationId;
	}

	public String getBranchSeqNbr() {
		return branchSeqNbr;
	}

	public String getClassScheduleId() {
		return classScheduleId;
	}

	public CustomerCourseDetailActivityView(Activity activity) {
		super(activity);
		initViews();
	}

	public void initViews() {
		// Read here rather than in a separate method, so the identifiers are ready before any
		// setter or click handler uses them.
		organizationId = mActivity.getIntent().getStringExtra("organizationId");
		branchSeqNbr = mActivity.getIntent().getStringExtra("branchSeqNbr");
		classScheduleId = mActivity.getIntent().getStringExtra(
				"classScheduleId");
		classTitleName = mActivity.getIntent().getStringExtra("classTitleName");
		mCbBooked = (CheckBox) mActivity.findViewById(R.id.ccd_cb_booked);
		mRbBooked1 = (ImageView) mActivity.findViewById(R.id.ccd_rb_booked1);
		mRbBooked2 = (ImageView) mActivity.findViewById(R.id.ccd_rb_booked2);
		mRbBooked3 = (ImageView) mActivity.findViewById(R.id.ccd_rb_booked3);
		mRbBooked4 = (ImageView) mActivity.findViewById(R.id.ccd_rb_booked4);
		mBtnBooked = (Button) mActivity.findViewById(R.id.ccd_btn_booked);
		mLayoutBack = mActivity.findViewById(R.id.top_layout_left);
		mBtnBack = (ImageView) mActivity.findViewById(R.id.top_btn_left);
		mBtnPaipai = (ImageView) mActivity.findViewById(R.id.top_btn_right);
		// The top-right button and its layout start disabled; only setBtnPaiPaiEnable(true) turns
		// them on.
		mBtnPaipai.setImageResource(R.drawable.send_paipai_selector);
		mBtnPaipai.setEnabled(false);
		mLayoutPai = mActivity.findViewById(R.id.top_layout_right);
		mLayoutPai.setEnabled(false);
		mTvBook = (TextView) mActivity.findViewById(R.id.ccd_tv_book);
		mTvState = (TextView) mActivity.findViewById(R.id.ccd_btn_state);
		mTvName = (TextView) mActivity.findViewById(R.id.top_tv_title);
		mTvSchool = (TextView) mActivity.findViewById(R.id.ccd_tv_school);
		mTvClass = (TextView) mActivity.findViewById(R.id.ccd_tv_class);
		mTvTeacher = (TextView) mActivity.findViewById(R.id.ccd_tv_teacher);
		mTvTime = (TextView) mActivity.findViewById(R.id.ccd_tv_time);
		mTvRoom = (TextView) mActivity.findViewById(R.id.ccd_tv_room);
		mTvCapacity = (TextView) mActivity.findViewById(R.id.ccd_tv_capacity);
		mTvSurplus = (TextView) mActivity.findViewById(R.id.ccd_tv_surplus);
		mTvStudyProgress = (TextView) mActivity
				.findViewById(R.id.ccd_tv_study_progress);
		mTvCompleteProgressTotal = (TextView) mActivity
				.findViewById(R.id.ccd_tv_complete_progress_total);
		mTvTotalHours = (TextView) mActivity
				.findViewById(R.id.ccd_tv_total_hours);
		mTvBeginTime = (TextView) mActivity
				.findViewById(R.id.ccd_tv_begin_time);
		mPbCompleteProgress = (TextProgressBar) mActivity
				.findViewById(R.id.ccd_pb_complete_progress);
		mIvNormalProgress = (ImageView) mActivity
				.findViewById(R.id.ccd_pb_normal_progress);
		mClassmatesLayout = (HorizontalScrollView) mActivity
				.findViewById(R.id.ccd_scrollview_classmates);
		mBookedLayout = mActivity.findViewById(R.id.ccd_layout_booked);
		mStudyProgressLayout = mActivity
				.findViewById(R.id.ccd_layout_study_progress);
		mLayoutKids = mActivity.findViewById(R.id.ccd_layout_kids);
		mScrollView = (ScrollView) mActivity.findViewById(R.id.ccd_sv_main);
	}

	/**
	 * The caller's listener goes to five views. The four booking images go to this class instead,
	 * so that their exclusive selection is handled here and not by the caller.
	 */
	public void setOnClick(View.OnClickListener lis) {
		mBtnBack.setOnClickListener(lis);
		mTvStudyProgress.setOnClickListener(lis);
		mBtnBooked.setOnClickListener(lis);
		mBtnPaipai.setOnClickListener(lis);
		mLayoutBack.setOnClickListener(lis);
		mRbBooked1.setOnClickListener(this);
		mRbBooked2.setOnClickListener(this);
		mRbBooked3.setOnClickListener(this);
		mRbBooked4.setOnClickListener(this);
	}

	public void setOnCheckedChange(CompoundButton.OnCheckedChangeListener lis) {
		mCbBooked.setOnCheckedChangeListener(lis);
	}

	/**
	 * The first argument labels the checkbox itself; the second goes to the separate text view
	 * beside it.
	 */
	public void setCheckBoxText(String cbText, String tvText) {
		mCbBooked.setText(cbText);
		mTvBook.setText(tvText);
	}

	/**
	 * Makes the state view visible as well as setting its text.
	 */
	public void setStateText(String text) {
		mTvState.setText(text);
		mTvState.setVisibility(View.VISIBLE);
	}

	public boolean getChecked() {
		return mCbBooked.isChecked();
	}

	public void setBtnPaiPaiEnable(boolean enable) {
		mBtnPaipai.setEnabled(enable);
		mLayoutPai.setEnabled(enable);
	}

	/**
	 * Returns "0" when nothing is selected, otherwise "1" to "4". Images are checked in order and
	 * the first selected one wins, but onClick keeps at most one selected. Example: tap image 3
	 * and this returns "3"; tap it again and it returns "0".
	 */
	public String getRadioGroupChecked() {
		String index = "0";
		if (mRbBooked1.isSelected()) {
			index = "1";
		} else if (mRbBooked2.isSelected()) {
			index = "2";
		} else if (mRbBooked3.isSelected()) {
			index = "3";
		} else if (mRbBooked4.isSelected()) {
			index = "4";
		}
		return index;
	}

	public void setClassMatesData(ArrayList<CustomerKidBean> results) {
		// Clearing first lets repeated calls replace the row instead of adding another child to
		// the scroll view.
		mClassmatesLayout.removeAllViews();
		mLayoutKids.setVisibility(View.VISIBLE);
		RoundImageView imageView = null;
		// Each avatar is 50dp square, converted to pixels through DataUtil.dip2px so it keeps the
		// same physical size on any screen density.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DataUtil
				.dip2px(mActivity, 50), DataUtil.dip2px(mActivity, 50));
		// These margins are raw pixels, not dp.
		lp.setMargins(5, 1, 5, 1);
		// All avatars go into one horizontal LinearLayout, which becomes the scroll view's only
		// child.
		LinearLayout layout = new LinearLayout(mActivity);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParams);
		for (CustomerKidBean bean : results) {
			imageView = new RoundImageView(mActivity);
			imageView.setLayoutParams(lp);
			// The default portrait is used both for an empty value and for the literal text
			// "null".
			if (!TextUtils.isEmpty(bean.getImageValue())
					&& !"null".equals(bean.getImageValue())) {
				UiUtil.loadHead(imageView, bean.getImageValue());
			} else {
				imageView.setBackgroundResource(R.drawable.icon_portrait);
			}
			// The bean is stored as the tag so the click handler reads the kid that was tapped,
			// not a variable shared across loop passes.
			imageView.setTag(bean);
			imageView.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CustomerKidBean b = (CustomerKidBean) v.getTag();
					Intent intent = new Intent(mActivity,
							BookedKidDetailActivity.class);
					// The viewer's own kid id comes from DataUtil.getKid(); the remaining extras
					// identify the tapped classmate and this course.
					intent.putExtra("mymemberkidId", DataUtil.getKid());
					intent.putExtra("organizationId", organizationId);
					intent.putExtra("branchSequenceNumber", branchSeqNbr);
					intent.putExtra("customerId", b.getCustomerId());
					intent.putExtra("customerKidId", b.getCustomerKidId());
					intent.putExtra("memberKidId", b.getMemberKidId());
					intent.putExtra("classTitleName", classTitleName);
					mActivity.startActivity(intent);
				}
			});
			layout.addView(imageView);
		}
		mClassmatesLayout.addView(layout);
	}

	/**
	 * Shows or hides the booking area and relabels its button; capacity, surplus and state are
	 * left as they are.
	 */
	public void setBookedLayout(int visibility, String text) {
		mBookedLayout.setVisibility(visibility);
		mBtnBooked.setText(text);
	}

	/**
	 * Applies the same visibility to capacity and surplus, but always shows the state view.
	 */
	public void setBookedLayout(int visibility) {
		mBookedLayout.setVisibility(visibility);
		mTvCapacity.setVisibility(visibility);
		mTvSurplus.setVisibility(visibility);
		mTvState.setVisibility(View.VISIBLE);
	}

	/**
	 * Toggles the progress section. isShown is true only if the view and all its ancestors are
	 * visible, so a section inside a hidden parent is always switched to VISIBLE.
	 */
	public void setStudyProgressLayout() {
		if (mStudyProgressLayout.isShown()) {
			mStudyProgressLayout.setVisibility(View.GONE);
		} else {
			mStudyProgressLayout.setVisibility(View.VISIBLE);
			// Posted as a later message so the scroll runs after the newly visible section has
			// been laid out; scrolling at once could stop short of the new bottom.
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
		}
	}

	public void setName(String name) {
		mTvName.setText(name);
	}

	public void setSchool(String school) {
		mTvSchool.setText(String.format(mActivity
				.getString(R.string.course_detail_school), school));
	}

	public void setClass(String classStr) {
		mTvClass.setText(String.format(mActivity
				.getString(R.string.course_detail_class), classStr));
	}

	public void setTeacher(String teacher) {
		mTvTeacher.setText(String.format(mActivity
				.getString(R.string.course_detail_teacher), teacher));
	}

	public void setTime(String time) {
		mTvTime.setText(String.format(mActivity
				.getString(R.string.course_detail_time), time));
	}

	public void setRoom(String room) {
		mTvRoom.setText(String.format(mActivity
				.getString(R.string.course_detail_room), room));
	}

	public void setCapacity(String capacity) {
		mTvCapacity.setText(String.format(mActivity
				.getString(R.string.course_detail_capacity), capacity));
	}

	public void setSurplus(String surplus) {
		mTvSurplus.setText(String.format(mActivity
				.getString(R.string.course_detail_surplus), surplus));
	}

	public void setTotalHours(String totalHours) {
		mTvTotalHours.setText(String
				.format(mActivity
						.getString(R.string.course_detail_total_hours),
						totalHours));
	}

	public void setBeginTime(String beginTime) {
		mTvBeginTime.setText(String
				.format(mActivity
						.getString(R.string.course_detail_begin_time),
						beginTime));
	}

	/**
	 * Example: classCount 20 and tookCount 5 give 15 remaining, progress 25 and the text "5/20".
	 * Integer division truncates, so 1 of 3 gives 33. A classCount of 0 gives progress 0 instead
	 * of dividing by zero.
	 */
	public void setCompleteProgress(int classCount, int tookCount) {
		int surplusClass = classCount - tookCount;
		mPbCompleteProgress.setText(String.valueOf(surplusClass), String
				.valueOf(tookCount));
		int pro = 0;
		if (classCount != 0) {
			pro = (tookCount * 100) / classCount;
		}
		mPbCompleteProgress.setProgress(pro);
		mTvCompleteProgressTotal.setText(new StringBuilder(String
				.valueOf(tookCount)).append("/").append(
				String.valueOf(classCount)).toString());
	}

	public void setStudyProgress(String studyProgress) {
		mTvStudyProgress.setText(studyProgress);
	}

	/**
	 * true shows the good-progress icon and false the bad-progress one.
	 */
	public void setNormalProgress(boolean normalProgress) {
		if (normalProgress) {
			mIvNormalProgress.setImageResource(R.drawable.ic_progress_good);
		} else {
			mIvNormalProgress.setImageResource(R.drawable.ic_progress_bad);
		}
	}

	@Override
	public void setClick(View.OnClickListener lis) {

	}

	@Override
	public void onClick(View v) {
		// Tapping the selected image clears it and leaves none selected. Tapping any other image
		// first clears all four and then selects it, so at most one is selected.
		switch (v.getId()) {
		case R.id.ccd_rb_booked1:
		case R.id.ccd_rb_booked2:
		case R.id.ccd_rb_booked3:
		case R.id.ccd_rb_booked4:
			ImageView iv = (ImageView) v;
			if (iv.isSelected()) {
				iv.setSelected(false);
			} else {
				resetAll();
				iv.setSelected(true);
			}
			break;
		}
	}

	/**
	 * Clears the selected state of all four booking images so a new choice can take over.
	 */
	private void resetAll() {
		mRbBooked1.setSelected(false);
		mRbBooked2.setSelected(false);
		mRbBooked3.setSelected(false);
		mRbBooked4.setSelected(false);
	}
}
