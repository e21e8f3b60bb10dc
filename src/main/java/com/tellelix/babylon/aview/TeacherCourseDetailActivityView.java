/*
 * Builds the course-detail screen. It reads four ids from the launching intent, finds the title
 * bar, and gives a classmates ListView an inflated header of course facts and action buttons, plus
 * a footer row. Setters fill the header text from format resources, switch the action button's
 * label and gate the top-right button, which starts disabled. Tapping the footer opens the student
 * search screen with the same four ids.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.TeacherScheduleStudentSearchActivity;
import com.tellelix.babylon.util.DateUtil;

import java.util.Date;

public class TeacherCourseDetailActivityView extends BaseView {
	private ImageView mBtnBack, mBtnPaipai;
	private View mLayoutBack, mLayoutPai;
	private Button mBtnSearch, mBtnDo;
	private ListView mLv;
	private TextView mTvName, mTvSchool, mTvTime, mTvClass, mTvTeacher, mTvRoom,
			mTvCapacity, mTvSurplus;

	private String organizationId;
	private String branchSeqNbr;
	private String classScheduleId;
	private String classTitleId;

	public String getOrganizationId() {
		return organizationId;
	}

	public String getBranchSeqNbr() {
		return branchSeqNbr;
	}

	public String getClassScheduleId() {
		return classScheduleId;
	}

	public String getClassTitleId() {
		return classTitleId;
	}


	public TeacherCourseDetailActivityView(Activity a) {
		super(a);
		initViews();
	}

	private LinearLayout headerView;
	private LinearLayout footerView;

	public void initViews() {
		// getStringExtra returns null for any key the caller did not put, so each of the four
		// getters may return null.
		this.organizationId = mActivity.getIntent().getStringExtra(
				"organizationId");
		this.branchSeqNbr = mActivity.getIntent().getStringExtra(
				"branchSeqNbr");
		this.classScheduleId = mActivity.getIntent().getStringExtra(
				"classScheduleId");
		this.classTitleId = mActivity.getIntent().getStringExtra("classTitleId");

		mBtnPaipai = (ImageView) mActivity.findViewById(R.id.top_btn_right);
		mBtnPaipai.setImageResource(R.drawable.send_paipai_selector);
		// The icon and its layout both start disabled; only setBtnPaiPaiEnable turns them on.
		mBtnPaipai.setEnabled(false);
		mBtnBack = (ImageView) mActivity.findViewById(R.id.top_btn_left);
		mLayoutBack = mActivity.findViewById(R.id.top_layout_left);
		mLayoutPai = mActivity.findViewById(R.id.top_layout_right);
		mLayoutPai.setEnabled(false);
		mTvName = (TextView) mActivity.findViewById(R.id.top_tv_title);

		mLv = (ListView) mActivity
				.findViewById(R.id.tcd_listview_classmates);
		headerView = (LinearLayout) LayoutInflater.from(mActivity).inflate(
				R.layout.include_teacher_course_detail_header_layout, null);

		mTvSchool = (TextView) headerView.findViewById(R.id.tcd_tv_school);
		mTvClass = (TextView) headerView.findViewById(R.id.tcd_tv_class);
		mTvTeacher = (TextView) headerView.findViewById(R.id.tcd_tv_teacher);
		mTvTime = (TextView) headerView.findViewById(R.id.tcd_tv_time);
		mTvRoom = (TextView) headerView.findViewById(R.id.tcd_tv_room);
		mTvCapacity = (TextView) headerView.findViewById(R.id.tcd_tv_capacity);
		mTvSurplus = (TextView) headerView.findViewById(R.id.tcd_tv_surplus);
		mBtnSearch = (Button) headerView.findViewById(R.id.tcd_btn_search);
		mBtnDo = (Button) headerView.findViewById(R.id.tcd_btn_do);
		footerView = (LinearLayout) LayoutInflater.from(mActivity).inflate(
				R.layout.include_teacher_course_detail_footer_layout, null);
		footerView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, TeacherScheduleStudentSearchActivity.class);
				intent.putExtra("classScheduleId", classScheduleId);
				intent.putExtra("branchSeqNbr", branchSeqNbr);
				intent.putExtra("organizationId", organizationId);
				// These extra keys match the ones
				// TeacherScheduleStudentSearchActivityView.initViews reads, and kidNameSele always
				// gets this fixed literal.
				intent.putExtra("kidNameSele", "filter");
				intent.putExtra("classTitleId", classTitleId);
				mActivity.startActivity(intent);
			}
		});
		// Header and footer become list rows, so the positions handed to setLvClick's listener
		// count the header as 0 and the first classmate as 1.
		mLv.addHeaderView(headerView);
		mLv.addFooterView(footerView);
	}

	public void setOnClick(View.OnClickListener lis) {
		mBtnBack.setOnClickListener(lis);
		mBtnSearch.setOnClickListener(lis);
		mBtnDo.setOnClickListener(lis);
		mLayoutBack.setOnClickListener(lis);
		mBtnPaipai.setOnClickListener(lis);
		mLayoutPai.setOnClickListener(lis);
	}

	/**
	 * Picks one of two fixed labels: the first when IsHave is true, the second otherwise.
	 */
	public void setBtnText(boolean IsHave) {
		if (IsHave) {
			mBtnDo.setText("查看拍拍");
		} else {
			mBtnDo.setText("写拍拍");
		}
	}

	public void setBtnPaiPaiEnable(boolean b) {
		mBtnPaipai.setEnabled(b);
		mLayoutPai.setEnabled(b);
	}

	public void setLvClick(AdapterView.OnItemClickListener lis) {
		mLv.setOnItemClickListener(lis);
	}

	public void setName(String s) {
		mTvName.setText(s);
	}

	/**
	 * Each header setter formats its value into a string resource with a single placeholder, so
	 * each of these resources must take exactly one argument.
	 */
	public void setSchool(String s) {
		mTvSchool.setText(String.format(
				mActivity.getString(R.string.course_detail_school), s));
	}

	public void setClass(String s) {
		mTvClass.setText(String.format(
				mActivity.getString(R.string.course_detail_class), s));
	}

	public void setTeacher(String s) {
		mTvTeacher.setText(String.format(
				mActivity.getString(R.string.course_detail_teacher), s));
	}

	public void setTime(String s) {
		mTvTime.setText(String.format(
				mActivity.getString(R.string.course_detail_time), s));
	}

	public void setRoom(String s) {
		mTvRoom.setText(String.format(
				mActivity.getString(R.string.course_detail_room), s));
	}

	public void setCapacity(String s) {
		mTvCapacity.setText(String.format(
				mActivity.getString(R.string.course_detail_capacity), s));
	}

	/**
	 * Parses time with the pattern below, passes it through DateUtil.utc2Local and compares the
	 * result with the current clock. The checked count shows once that moment has passed, or
	 * before then if allClassCount is above zero; the surplus value shows only for a future start
	 * with a zero count. Example: start tomorrow, allClassCount 0 and surplus "5" give the surplus
	 * text with 5; start yesterday gives the checked text with the count.
	 */
	public void setSurplus(String surplus, String time, int allClassCount) {
		long curTime = System.currentTimeMillis();
		String format = "yyyy-MM-dd'T'HH:mm:ss";
		Date date = DateUtil.string2Date(time, format);
		long utc2Local =DateUtil.utc2Local(date);
		boolean start = false;
		if(utc2Local<curTime){
			start = true;
		}
		if(start){
			mTvSurplus.setText(String.format(
					mActivity.getString(R.string.course_detail_checked), allClassCount));
		}else{
			if(allClassCount>0){
				mTvSurplus.setText(String.format(
						mActivity.getString(R.string.course_detail_checked), allClassCount));
			}else{
				mTvSurplus.setText(String.format(
						mActivity.getString(R.string.course_detail_surplus), surplus));
			}
		}
	}
	/**
	 * Always shows the surplus text, with none of the start-time check of the overload above.
	 */
	public void setSurplus(String value) {
		mTvSurplus.setText(String.format(
				mActivity.getString(R.string.course_detail_surplus), value));
	}

	public void setAdapter(BaseAdapter adapter) {
		mLv.setAdapter(adapter);
	}

	/**
	 * Does nothing; the buttons get their listeners through setOnClick, and this override leaves
	 * every view without one.
	 */
	@Override
	public void setClick(android.view.View.OnClickListener lis) {
	}
}
