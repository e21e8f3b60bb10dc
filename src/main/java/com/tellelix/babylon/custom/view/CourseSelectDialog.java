/*
 * Shows a dialog with a horizontally scrolling row of course tiles, one for each CourseBean in the
 * list given to the constructor. onCreate inflates layoutRes, finds the scroll view inside it and
 * then calls setData, so a constructor must supply both the list and the layout before the dialog
 * is shown. Each tile's look reflects the course's start time, how full it is and its booking
 * state. Tapping a tile hands the course to the CurriculumFragment, starts the customer detail
 * screen from that fragment and closes the dialog.
 */
package com.tellelix.babylon.custom.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.CustomerCourseDetailActivity;
import com.tellelix.babylon.bean.CourseBean;
import com.tellelix.babylon.fragment.CurriculumFragment;
import com.tellelix.babylon.util.DateUtil;

import java.util.ArrayList;

public class CourseSelectDialog extends Dialog {

	Context context;
	/**
	 * Layout inflated in onCreate; it must contain the HorizontalScrollView with id
	 * ccd_scrollview_courses, which setData fills.
	 */
	int layoutRes;
	ArrayList<CourseBean> list;
	private CurriculumFragment mFragment;
	private HorizontalScrollView mCourseLayout;

	public CourseSelectDialog(Context context, ArrayList<CourseBean> list, CurriculumFragment mFragment) {
		super(context);
		this.context = context;
		this.list = list;
		this.mFragment = mFragment;
	}

	public CourseSelectDialog(Context context, int layoutRes, ArrayList<CourseBean> list, CurriculumFragment mFragment) {
		super(context);
		this.context = context;
		this.layoutRes = layoutRes;
		this.list = list;
		this.mFragment = mFragment;
	}

	public CourseSelectDialog(Context context, int theme, int layoutRes, ArrayList<CourseBean> list,
			CurriculumFragment mFragment) {
		super(context, theme);
		this.context = context;
		this.layoutRes = layoutRes;
		this.list = list;
		this.mFragment = mFragment;
	}

	/**
	 * onCreate calls this once with the list given to the constructor. HorizontalScrollView takes
	 * a single direct child, so call it only there.
	 */
	public void setData(ArrayList<CourseBean> results) {
		// One LayoutParams object, with 20 px margins on every side, is reused for every tile in
		// the row.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(20, 20, 20, 20);
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		for (final CourseBean bean : results) {

			TextView view = new TextView(context);
			// Background rule: a course whose start has already passed is gray; otherwise a full
			// course is green and one with free places gets the stroke background, so capacity 10
			// with 10 booked shows green while 10 with 9 booked shows the stroke.
			if (bean.getStartTime() < System.currentTimeMillis()) {
				view.setBackgroundResource(R.drawable.gray_bg_selector);
			} else {
				if (bean.getCapacity() <= bean.getBookedCount()) {
					view.setBackgroundResource(R.drawable.green_bg_selector);
				} else {
					view.setBackgroundResource(R.drawable.stroke_bg_selector);
				}
			}
			// Both UTC strings are parsed with the same pattern, and the resulting range becomes
			// the tile's second text line under the class title.
			String time = DateUtil.getCourseDateStr(DateUtil.string2Date(bean.getBeginDateTimeUTC(),
					"yyyy-MM-dd'T'HH:mm:ss"), DateUtil.string2Date(bean.getEndDateTimeUTC(), "yyyy-MM-dd'T'HH:mm:ss"));
			view.setGravity(Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL);
			view.setPadding(5, 2, 5, 2);
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize_common));
			view.setText(bean.getClassTitleName() + "\n" + time);
			view.setCompoundDrawablePadding(10);
			// Checked-in wins over booked, so a bean with both flags gets only the check icon
			// below the text; with neither flag no icon is set.
			if (bean.IsCheckedIn) {
				view.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
						context.getResources().getDrawable(R.drawable.ic_checked));
			} else if (bean.IsBooked) {
				view.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
						context.getResources().getDrawable(R.drawable.ic_booked));
			}
			view.setLayoutParams(lp);

			view.setTag(bean);

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context, CustomerCourseDetailActivity.class);
					intent.putExtra("classScheduleId", bean.getScheduleId());
					intent.putExtra("branchSeqNbr", bean.getBranchSequenceNumber());
					intent.putExtra("organizationId", bean.getOrganizationId());
					intent.putExtra("classTitleName", bean.getClassTitleName());
					// The bean is stored on the fragment before the detail screen starts, and the
					// fragment launches it with request code 7, so the result comes back to the
					// fragment and not to this dialog, which is dismissed right after.
					mFragment.setBean(bean);
					mFragment.startActivityForResult(intent, 7);
					dismiss();
				}
			});
			layout.addView(view);
		}
		mCourseLayout.addView(layout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before the content view is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(layoutRes);
		mCourseLayout = (HorizontalScrollView) findViewById(R.id.ccd_scrollview_courses);
		setData(list);
	}
}
