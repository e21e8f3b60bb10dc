/*
 * Builds a scrollable weekly timetable with a left axis of hourly labels from 08:00 to 22:00, a
 * grid of seven day columns, and one column of course blocks for each inner list it is given. All
 * sizes come from the screen width in the constructor. The constructor inflates the layout into
 * this view before the two init methods look up its children, so that order must stay. Each
 * block's height and top offset come from its times counted in 15‑minute units. Tapping a block
 * stores the course on the fragment and opens a detail screen for a result, or a selection dialog
 * for grouped customer courses.
 */
package com.tellelix.babylon.custom.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.CustomerCourseDetailActivity;
import com.tellelix.babylon.activity.TeacherCourseDetailActivity;
import com.tellelix.babylon.bean.CourseBean;
import com.tellelix.babylon.fragment.CurriculumFragment;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.DateUtil;

import java.util.ArrayList;

/**
 * 教师和用户首页课程安排周课程布局
 */
public class WeekCourseView extends ScrollView {
	private RelativeLayout mLayoutTimeAxis;// 时间轴布局
	private LinearLayout mLayoutCourse;// 课程显示布局
	private RelativeLayout mLayoutTimeRow;// 时间方格行布局：如周一～周日

	private ImageView mImgLine;// 分割线图片
	private ImageView mImgRow;// 列方格图片本身，注意和layout的区别
	private TextView mTxtTime;// 文本标签

	/**
	 * Fifteen hourly labels; initTimeLines loops exactly 15 times, so the loop bound and this
	 * array's length must change together.
	 */
	private String[] mTimes = { "08:00", "09:00", "10:00", "11:00", "12:00",
			"13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00",
			"20:00", "21:00", "22:00" };

	private int mTimeHeight;// 时间轴文本区域高度
	private int mIntervalTimeHeight;// 每十五分种的间隔
	private int mTxtW;// 文本标签的宽
	private int mScreenW;// 屏幕宽度
	private int mCourseWidth;
	private CurriculumFragment mFragment;

	private LayoutInflater mInflater;

	public WeekCourseView(Activity context,
			ArrayList<ArrayList<CourseBean>> list, CurriculumFragment fragment) {
		super(context);
		mFragment = fragment;
		mScreenW = context.getWindowManager().getDefaultDisplay().getWidth();
		// One hour is a quarter of the screen width and 15 minutes a quarter of that, using
		// integer division; for example, width 1080 gives 270 px per hour and 67 px per quarter
		// hour.
		mTimeHeight = mScreenW / 4;
		mIntervalTimeHeight = mTimeHeight / 4;
		mTxtW = mScreenW / 7;
		// The label column is a seventh of the width and the rest is split into seven day columns;
		// for example, 1080 gives a 154 px label and (1080-154)/7 = 132 px columns.
		mCourseWidth = (mScreenW - mTxtW) / 7;

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching the layout to this view must come before the init calls, because both find
		// their containers with findViewById.
		mInflater.inflate(R.layout.course_week_layout, this);

		initTimeLines(context);
		initRowCourse(list, context);

	}

	/**
	 * Only passes through to ScrollView: no layout is inflated and no sizes or fragment are set
	 * here.
	 */
	public WeekCourseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化时间区域
	 * */
	public void initTimeLines(final Context context) {
		mLayoutTimeAxis = (RelativeLayout) findViewById(R.id.cw_layout_time_axis);
		mLayoutTimeRow = (RelativeLayout) findViewById(R.id.cw_layout_time_row);

		// Hour i gets a label at top i*mTimeHeight and a 1 px line at (i+1)*mTimeHeight, so each
		// line sits at the bottom of its hour slot; the view fields are reused, so only the last
		// views stay referenced.
		for (int i = 0; i < 15; i++)
		{
			mImgLine = new ImageView(context);
			mTxtTime = new TextView(context);
			mTxtTime.setText(mTimes[i]);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					mTxtW, 1);
			lp.setMargins(0, (i + 1) * mTimeHeight, 0, 0);
			mImgLine.setBackgroundColor(getResources().getColor(
					R.color.light_gray));
			mImgLine.setLayoutParams(lp);

			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
					mTxtW, mTimeHeight);
			lp1.setMargins(2, mTimeHeight * i, 2, 0);
			mTxtTime.setLayoutParams(lp1);

			mTxtTime.setGravity(Gravity.CENTER_HORIZONTAL);
			mTxtTime.setTextColor(getResources().getColor(R.color.light_gray));
			mTxtTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimension(R.dimen.textsize_common));

			mLayoutTimeAxis.addView(mTxtTime);
			mLayoutTimeAxis.addView(mImgLine);
		}
		mLayoutTimeAxis.setBackgroundColor(getResources().getColor(
				R.color.course_background));

		// 初始化竖直分割线
		for (int i = 1; i < 7; i++) {
			mImgRow = new ImageView(context);
			mImgRow.setBackgroundColor(getResources().getColor(
					R.color.light_gray));
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(1,
					LayoutParams.MATCH_PARENT);
			lp.setMargins(mCourseWidth * i, 0, 0, 0);
			mImgRow.setLayoutParams(lp);

			mLayoutTimeRow.addView(mImgRow);
		}
	}

	/**
	 * 初始化周几对应的每周的课程安排
	 * */
	public void initRowCourse(ArrayList<ArrayList<CourseBean>> allList,
			Context context) {
		mLayoutCourse = (LinearLayout) findViewById(R.id.cw_layout_course_content);
		// Each inner list becomes one column, added left to right in list order;
		// DataUtil.isTeacher() is checked for each list to pick the builder.
		for (ArrayList<CourseBean> list : allList) {

			if (DataUtil.isTeacher()) {
				mLayoutCourse.addView(initTeacherRowCourseItem(list, context));
			} else {
				mLayoutCourse.addView(initCustomerRowCourseItem(list, context));
			}

		}
	}

	/**
	 * 初始化用户周课程安排的item
	 * */
	public View initCustomerRowCourseItem(ArrayList<CourseBean> list,
			Context context) {
		RelativeLayout rowCourseLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				mCourseWidth, LayoutParams.MATCH_PARENT);
		rowCourseLayout.setLayoutParams(lp);
		rowCourseLayout.setPadding(3, 0, 3, 0);
		// Zero marks begin as unset; it is filled from the first course and reused for the rest of
		// the column, so every course in one list is measured from the same base time.
		long begin = 0;

		for (int i = 0; i < list.size(); i++) {
			CourseBean data = list.get(i);
			// Inflated with no parent, so the item's size and position come only from rlp, which
			// is set below.
			View courseItem = mInflater.inflate(
					R.layout.customer_week_course_item, null);
			TextViewMultilineEllipse title = (TextViewMultilineEllipse) courseItem
					.findViewById(R.id.cwc_tv_title);
			TextView num = (TextView) courseItem.findViewById(R.id.cwc_tv_num);
			ImageView state = (ImageView) courseItem
					.findViewById(R.id.cwc_iv_state);

			// Order matters: a course that has already started is gray even if it is full; only
			// future courses turn green when capacity <= booked count, and the rest are outlined.
			if (data.getStartTime() < System.currentTimeMillis()) {
				courseItem.setBackgroundResource(R.drawable.gray_bg_selector);
			} else if (data.getCapacity() <= data.getBookedCount()) {
				courseItem.setBackgroundResource(R.drawable.green_bg_selector);
			} else {
				courseItem.setBackgroundResource(R.drawable.stroke_bg_selector);
			}

			// Checked-in takes priority over booked; with neither flag set, the icon is removed
			// from the layout.
			if (data.IsCheckedIn) {
				state.setImageResource(R.drawable.ic_checked_small);
			} else if (data.IsBooked) {
				state.setImageResource(R.drawable.ic_booked_small);
			} else {
				state.setVisibility(View.GONE);
			}

			// A non-null bean list marks a grouped entry; its size is shown as a count, and a tap
			// opens the selection dialog instead of the detail screen.
			if (data.getBeanList() != null) {
				num.setVisibility(View.VISIBLE);
				num.setText(String.valueOf(data.getBeanList().size()));
			}

			courseItem.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The course is read from the view tag, which is set at the end of the loop.
					CourseBean data = (CourseBean) v.getTag();
					if (data.getBeanList() == null) {
						Intent intent = new Intent(context,
								CustomerCourseDetailActivity.class);
						intent.putExtra("classScheduleId", data.getScheduleId());
						intent.putExtra("branchSeqNbr",
								data.getBranchSequenceNumber());
						intent.putExtra("organizationId",
								data.getOrganizationId());
						intent.putExtra("classTitleName",
								data.getClassTitleName());
						// The fragment keeps the tapped course before the detail activity starts
						// with request code 4; the teacher path uses 3.
						mFragment.setBean(data);
						mFragment.startActivityForResult(intent, 4);
					} else {
						CourseSelectDialog dialog = new CourseSelectDialog(
								mFragment.getActivity(),
								R.style.customDialog,
								R.layout.select_course_dialog,
								data.getBeanList(), mFragment);
						dialog.show();
					}
				}
			});

			// item的高度：就是课程持续时间除以每一个item的持续时间，得到个数，再乘以每一个item的高度
			int height = (int) ((data.getEndTime() - data.getStartTime())
					/ 1000 / 60 / 15);

			// margin的top = (开始时间 -
			// 以今天为参数设置为8点的毫秒数/每十五分种的毫秒数*每十五分钟的高度
			if (begin == 0) {
				begin = DateUtil.changeTime(data.getStartTime(), 8, 0, 0);
			}
			// Offset from begin in 15‑minute units; with begin at 08:00, a 09:30 start gives 6
			// units and a 402 px top margin at width 1080.
			int top = (int) ((data.getStartTime() - begin) / 1000 / 60 / 15);

			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					mIntervalTimeHeight * height);
			rlp.setMargins(0, mIntervalTimeHeight * top, 0, 0);

			courseItem.setLayoutParams(rlp);

			title.setText(data.getClassTitleName());

			courseItem.setTag(data);
			rowCourseLayout.addView(courseItem);
		}
		return rowCourseLayout;

	}

	/**
	 * 初始化教师周每天的课程item
	 * */
	public View initTeacherRowCourseItem(ArrayList<CourseBean> list,
			Context context) {
		// Same column size, colouring and placement as the customer version, but each block is a
		// centred title text view, and every tap opens the teacher detail screen.
		RelativeLayout rowCourseLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				mCourseWidth, LayoutParams.MATCH_PARENT);
		rowCourseLayout.setLayoutParams(lp);
		rowCourseLayout.setPadding(3, 0, 3, 0);
		long begin = 0;

		for (int i = 0; i < list.size(); i++) {
			CourseBean data = list.get(i);
			TextViewMultilineEllipse courseItem = new TextViewMultilineEllipse(
					context);

			if (data.getStartTime() < System.currentTimeMillis()) {
				courseItem.setBackgroundResource(R.drawable.gray_bg_selector);
			} else if (data.getCapacity() <= data.getBookedCount()) {
				courseItem.setBackgroundResource(R.drawable.green_bg_selector);
			} else {
				courseItem.setBackgroundResource(R.drawable.stroke_bg_selector);
			}

			courseItem.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CourseBean data = (CourseBean) v.getTag();

					Intent intent = new Intent(context,
							TeacherCourseDetailActivity.class);
					intent.putExtra("classScheduleId", data.getScheduleId());
					intent.putExtra("branchSeqNbr",
							data.getBranchSequenceNumber());
					intent.putExtra("organizationId", data.getOrganizationId());
					intent.putExtra("classTitleId", data.getClassTitleId());
					mFragment.setBean(data);
					mFragment.startActivityForResult(intent, 3);
				}
			});

			// item的高度：就是课程持续时间除以每一个item的持续时间，得到个数，再乘以每一个item的高度
			int height = (int) ((data.getEndTime() - data.getStartTime())
					/ 1000 / 60 / 15);

			// margin的top = (开始时间 - 以今天为参数设置为8点的毫秒数/每十五分种的毫秒数*每十五分钟的高度
			if (begin == 0) {
				begin = DateUtil.changeTime(data.getStartTime(), 8, 0, 0);
			}
			int top = (int) ((data.getStartTime() - begin) / 1000 / 60 / 15);

			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					mIntervalTimeHeight * height);
			rlp.setMargins(0, mIntervalTimeHeight * top, 0, 0);

			courseItem.setLayoutParams(rlp);

			courseItem.setText(data.getClassTitleName());
			courseItem.setGravity(Gravity.CENTER);

			courseItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
					.getDimension(R.dimen.textsize_common));
			courseItem.setTextColor(getResources().getColor(R.color.dark_gray));

			courseItem.setTag(data);
			rowCourseLayout.addView(courseItem);

		}
		return rowCourseLayout;
	}
}
