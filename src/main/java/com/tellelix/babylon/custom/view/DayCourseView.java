/*
 * Builds a one-day timetable: a vertical time axis from 08:00 to 22:00 on the left, a marker for
 * the current time, and one column of positioned course blocks for each inner list passed to the
 * constructor. All sizes come from the screen width measured in the constructor, and every
 * vertical position is a count of 15-minute slots multiplied by mIntervalTimeHeight. The
 * constructor inflates course_day_layout, then calls initTimeLines and initRowCourse, which look
 * up views in that layout, and finally attaches a touch listener that decides whether the
 * enclosing ViewPager may take horizontal drags. Tapping a block starts the teacher or customer
 * detail screen through CurriculumFragment.
 */
package com.tellelix.babylon.custom.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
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
import java.util.Date;

public class DayCourseView extends ScrollView {

	/**
	 * Labels for the 15 hour rows of the axis; initTimeLines reads indices 0 to 14.
	 */
	private String[] mTimes = { "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00",
			"17:00", "18:00", "19:00", "20:00", "21:00", "22:00" };
	private int mScreenW;
	/**
	 * Pixel height of one hour row, a quarter of the screen width.
	 */
	private int mTimeHeight;
	/**
	 * Pixel height of one 15-minute slot, a quarter of mTimeHeight after integer division.
	 */
	private int mIntervalTimeHeight;
	private CurriculumFragment mFragment;

	private ImageView mImgCurrentLine;
	private RelativeLayout mLayoutTimeAxis;
	private TextView mTxtTime;
	private ImageView mImgLine;
	private int mTxtW;
	private int mTeacherCourseWidth;
	private int mCustomerCourseWidth;
	private LinearLayout mLayoutCourse;
	private LayoutInflater mInflater;
	private HorizontalScrollView mHorizontalScrollView;
	private ViewPager mPager;

	/**
	 * Must be called before the first touch on the course area, because the touch listener uses
	 * mPager on every event.
	 */
	public void setPager(ViewPager pager) {
		this.mPager = pager;
	}

	/**
	 * Only calls super; no size fields are set and no layout is inflated on this path.
	 */
	public DayCourseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DayCourseView(Activity context, ArrayList<ArrayList<CourseBean>> list, CurriculumFragment mFragment) {
		super(context);
		this.mFragment = mFragment;
		// Worked sizes for a 1080 px wide screen: customer columns 360, hour rows 270, 15-minute
		// slots 67, axis labels 154, and teacher columns 1080 minus 154 minus 10 dp.
		mScreenW = context.getWindowManager().getDefaultDisplay().getWidth();
		mCustomerCourseWidth = mScreenW / 3;
		mTimeHeight = mScreenW / 4;
		mIntervalTimeHeight = mTimeHeight / 4;
		mTxtW = mScreenW / 7;
		mTeacherCourseWidth = (int) (mScreenW - mTxtW - DataUtil.dip2px(context, 10));
		mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflates straight into this ScrollView; the init methods below look up their views in
		// this layout, so they must run after it.
		mInflater.inflate(R.layout.course_day_layout, this);

		initTimeLines(context);
		initRowCourse(list, context);

		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.cd_layout_course_horizontalScrollView);


		mHorizontalScrollView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Only when the columns are wider than the scroll view does the scroll view's own
				// intercept test decide; if it would claim the gesture the ViewPager is told not
				// to intercept, otherwise the pager may still swipe pages.
				View hsvChild = mHorizontalScrollView.getChildAt(0);
				if (hsvChild.getWidth() > mHorizontalScrollView.getWidth()) {
					Log.e("event", "event---" + mHorizontalScrollView.onInterceptTouchEvent(event));
					if (mHorizontalScrollView.onInterceptTouchEvent(event)) {
						mPager.requestDisallowInterceptTouchEvent(true);
					} else {
						mPager.requestDisallowInterceptTouchEvent(false);
					}
				} else {
					mPager.requestDisallowInterceptTouchEvent(false);
				}

				// Returning false leaves the event to the HorizontalScrollView's normal handling.
				return false;
			}
		});
	}

	public void initTimeLines(Context context) {
		mImgCurrentLine = (ImageView) findViewById(R.id.cd_layout_time_line);
		// begin and end come from DateUtil.changeTime applied to the current time with 8 and 23;
		// the marker is shown only while now lies between them.
		long begin = DateUtil.changeTime(new Date().getTime(), 8, 0, 0);
		long end = DateUtil.changeTime(new Date().getTime(), 23, 0, 0);
		if (new Date().getTime() >= begin && new Date().getTime() <= end) {
			// Offset in whole 15-minute slots: 157 minutes after begin gives 157 / 15 = 10 slots,
			// so with 67 px slots the marker sits 670 px down, to the right of the axis labels.
			int top = (int) (((new Date().getTime() - begin) / 1000 / 60 / 15));
			FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			rlp.setMargins(mTxtW, mIntervalTimeHeight * top, 0, 0);
			mImgCurrentLine.setLayoutParams(rlp);
			mImgCurrentLine.setVisibility(View.VISIBLE);
		} else {
			mImgCurrentLine.setVisibility(View.GONE);
		}

		mLayoutTimeAxis = (RelativeLayout) findViewById(R.id.cd_layout_time_axis);
		// Row i puts its label i hour rows down and a one-pixel divider, as wide as the label
		// column, at i + 1 rows, so each divider marks the bottom of its label's hour.
		for (int i = 0; i < 15; i++) {
			mImgLine = new ImageView(context);
			mTxtTime = new TextView(context);
			mTxtTime.setText(mTimes[i]);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mTxtW, 1);
			lp.setMargins(0, (i + 1) * mTimeHeight, 0, 0);
			mImgLine.setBackgroundColor(getResources().getColor(R.color.light_gray));

			mImgLine.setLayoutParams(lp);
			RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(mTxtW, mTimeHeight);
			lp1.setMargins(2, mTimeHeight * i, 2, 0);
			mTxtTime.setLayoutParams(lp1);
			mTxtTime.setGravity(Gravity.CENTER_HORIZONTAL);
			mTxtTime.setTextColor(getResources().getColor(R.color.light_gray));
			mTxtTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_common));

			mLayoutTimeAxis.addView(mTxtTime);
			mLayoutTimeAxis.addView(mImgLine);
		}
		mLayoutTimeAxis.setBackgroundColor(getResources().getColor(R.color.course_background));
	}

	public void initRowCourse(ArrayList<ArrayList<CourseBean>> allList, Context context) {
		mLayoutCourse = (LinearLayout) findViewById(R.id.cd_layout_course_content);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Course columns start after the axis label column plus a 10 dp gap, the same amount
		// subtracted when sizing teacher columns.
		lp.setMargins(mTxtW + DataUtil.dip2px(context, 10), 0, 0, 0);
		mLayoutCourse.setLayoutParams(lp);

		for (ArrayList<CourseBean> list : allList) {
			// DataUtil.isTeacher decides the block style for every column.
			if (DataUtil.isTeacher()) {
				mLayoutCourse.addView(initTeacherRowCourseItem(list, context));
			} else {
				mLayoutCourse.addView(initCustomerRowCourseItem(list, context));
			}
		}
	}

	public View initCustomerRowCourseItem(ArrayList<CourseBean> list, Context context) {
		// Zero means not yet set; it is taken from the first course in the list, so every block in
		// a column is placed relative to that course's start time.
		long begin = 0;
		RelativeLayout rowCourseLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mCustomerCourseWidth, LayoutParams.MATCH_PARENT);
		rowCourseLayout.setLayoutParams(lp);
		rowCourseLayout.setPadding(5, 0, 5, 0);

		for (int i = 0; i < list.size(); i++) {
			CourseBean data = list.get(i);
			View courseItem = mInflater.inflate(R.layout.course_item_layout, null);
			TextView title = (TextView) courseItem.findViewById(R.id.ci_tv_title);
			TextView name = (TextView) courseItem.findViewById(R.id.ci_tv_info);
			ImageView state = (ImageView) courseItem.findViewById(R.id.ci_tv_state);
			// Same background rule as the dialog tiles: a past start is gray, full capacity is
			// green, otherwise the stroke background.
			if (data.getStartTime() < System.currentTimeMillis()) {
				courseItem.setBackgroundResource(R.drawable.gray_bg_selector);
			} else {
				if (data.getCapacity() <= data.getBookedCount()) {
					courseItem.setBackgroundResource(R.drawable.green_bg_selector);
				} else {
					courseItem.setBackgroundResource(R.drawable.stroke_bg_selector);
				}
			}
			// The check icon takes precedence over the booked icon.
			if (data.IsCheckedIn) {
				state.setImageResource(R.drawable.ic_checked);
			} else if (data.IsBooked) {
				state.setImageResource(R.drawable.ic_booked);
			}

			courseItem.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The course is read back from the view tag set further down, not from the
					// loop variable.
					CourseBean data = (CourseBean) v.getTag();
					Intent intent = new Intent(context, CustomerCourseDetailActivity.class);
					intent.putExtra("classScheduleId", data.getScheduleId());
					intent.putExtra("branchSeqNbr", data.getBranchSequenceNumber());
					intent.putExtra("organizationId", data.getOrganizationId());
					intent.putExtra("classTitleName", data.getClassTitleName());
					mFragment.setBean(data);
					// Request code 4 marks a return from the customer detail screen launched here.
					mFragment.startActivityForResult(intent, 4);
				}
			});

			// Height and top are whole 15-minute slots after integer division; a course starting
			// 90 minutes after begin and lasting 90 minutes gets top 6 and height 6, which is 402
			// px each with 67 px slots. Durations that are not a multiple of 15 minutes round
			// down.
			int height = (int) (((data.getEndTime() - data.getStartTime()) / 1000 / 60 / 15));
			if (begin == 0) {
				begin = DateUtil.changeTime(data.getStartTime(), 8, 0, 0);
			}
			int top = (int) (((data.getStartTime() - begin) / 1000 / 60 / 15));
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					mIntervalTimeHeight * height);
			rlp.setMargins(0, mIntervalTimeHeight * top, 0, 0);
			courseItem.setLayoutParams(rlp);

			title.setText(data.getClassTitleName());
			name.setText(data.getTeacherName());
			courseItem.setTag(data);
			rowCourseLayout.addView(courseItem);
		}
		return rowCourseLayout;
	}

	public View initTeacherRowCourseItem(ArrayList<CourseBean> list, Context context) {
		long begin = 0;
		RelativeLayout rowCourseLayout = new RelativeLayout(context);
		// A teacher column is as wide as the space to the right of the axis, so one column fills
		// the visible width.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mTeacherCourseWidth, LayoutParams.MATCH_PARENT);
		rowCourseLayout.setLayoutParams(lp);
		rowCourseLayout.setPadding(5, 0, 5, 0);

		for (int i = 0; i < list.size(); i++) {
			CourseBean data = list.get(i);
			View courseItem = mInflater.inflate(R.layout.teacher_course_item_layout, null);
			TextView title = (TextView) courseItem.findViewById(R.id.tci_tv_title);
			ImageView percent = (ImageView) courseItem.findViewById(R.id.tci_tv_percent);
			ImageView pai = (ImageView) courseItem.findViewById(R.id.tci_iv_pai);
			ImageView sign = (ImageView) courseItem.findViewById(R.id.tci_iv_sign);

			// Past courses also hide the fullness icon, while future ones show it.
			if (data.getStartTime() < System.currentTimeMillis()) {
				courseItem.setBackgroundResource(R.drawable.gray_bg_selector);
				percent.setVisibility(View.INVISIBLE);
			} else {
				percent.setVisibility(View.VISIBLE);
				if (data.getCapacity() <= data.getBookedCount()) {
					courseItem.setBackgroundResource(R.drawable.green_bg_selector);
				} else {
					courseItem.setBackgroundResource(R.drawable.stroke_bg_selector);
				}
			}

			// The check and photo icons are only made visible here; when a condition fails their
			// visibility stays as the inflated layout sets it.
			if (data.getCheckedInCount() > 0) {
				sign.setVisibility(View.VISIBLE);
				sign.setImageResource(R.drawable.ic_checked);
			}

			if (data.IfBlog) {
				pai.setVisibility(View.VISIBLE);
				pai.setImageResource(R.drawable.ic_paipai);
			}
			courseItem.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					CourseBean data = (CourseBean) v.getTag();
					Intent intent = new Intent(context, TeacherCourseDetailActivity.class);
					intent.putExtra("classScheduleId", data.getScheduleId());
					intent.putExtra("branchSeqNbr", data.getBranchSequenceNumber());
					intent.putExtra("organizationId", data.getOrganizationId());
					intent.putExtra("classTitleId", data.getClassTitleId());
					mFragment.setBean(data);
					// Request code 3 marks a return from the teacher detail screen, which gets
					// classTitleId instead of the title name.
					mFragment.startActivityForResult(intent, 3);
				}
			});

			int height = (int) (((data.getEndTime() - data.getStartTime()) / 1000 / 60 / 15));
			if (begin == 0) {
				begin = DateUtil.changeTime(data.getStartTime(), 8, 0, 0);
			}
			int top = (int) (((data.getStartTime() - begin) / 1000 / 60 / 15));
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					mIntervalTimeHeight * height);
			rlp.setMargins(0, mIntervalTimeHeight * top, 0, 0);
			courseItem.setLayoutParams(rlp);
			courseItem.setPadding(15, 5, 15, 5);

			title.setText(data.getClassTitleName() + "(" + data.getOrganizationName() + ")");
			// Percent booked with integer division: 7 booked of 20 gives 35, which selects the
			// little icon. Values above 100 match no branch and leave the icon as inflated.
			int progress = data.getBookedCount() * 100 / data.getCapacity();
			if (progress == 0) {
				percent.setImageResource(R.drawable.ic_people_none);
			} else if (0 < progress && progress < 50) {
				percent.setImageResource(R.drawable.ic_people_little);
			} else if (50 <= progress && progress < 100) {
				percent.setImageResource(R.drawable.ic_people_lot);
			} else if (progress == 100) {
				percent.setImageResource(R.drawable.ic_people_full);
			}
			courseItem.setTag(data);
			rowCourseLayout.addView(courseItem);
		}
		return rowCourseLayout;
	}
}
