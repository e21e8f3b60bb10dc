/*
 * Builds a course-progress screen inside an activity's existing layout. The constructor looks up
 * the title bar and the container, and setLayoutProgress appends rows to that container from a
 * list of course maps. For each map it adds name, hour and date text rows, then two rows made by
 * the setProgress overloads: a percentage bar with a taken/total count, and a good or bad icon
 * chosen from a boolean string. Views are only ever appended, so each call adds to whatever the
 * container already holds. setClick sends taps on the back icon and on its surrounding layout to
 * one listener.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.custom.view.TextProgressBar;
import com.tellelix.babylon.util.DataUtil;

import java.util.List;
import java.util.Map;

public class PersonClassDetailView extends BaseView {

	/**
	 * Container that setLayoutProgress fills; it is public so callers can reach it directly, and
	 * nothing in this class clears it.
	 */
	public LinearLayout lauout_schedule;
	private ImageView mBtnBack;
	private TextView mTvTitle;
	private View mLayoutBack;

	public PersonClassDetailView(Activity a) {
		super(a);
		// Views are looked up at once, so the activity's content view must already contain these
		// ids when this object is constructed.
		initViews();
	}

	public void initViews() {
		lauout_schedule = (LinearLayout) mActivity
				.findViewById(R.id.lauout_schedule);

		mBtnBack = (ImageView) mActivity.findViewById(R.id.top_btn_left);
		mTvTitle = (TextView) mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setText("学习进度");
		mLayoutBack = mActivity.findViewById(R.id.top_layout_left);
	}

	/**
	 * The list must hold at least one map, because the school heading is read from the first entry
	 * before the loop. Each map supplies the keys name, hour, date, ClassCount, TookClass,
	 * SurplusClass and ClassCountType.
	 */
	public void setLayoutProgress(List<Map<String, String>> data) {
		LinearLayout.LayoutParams paramschool = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TextView tvschool = new TextView(mActivity);
		tvschool.setTextColor(mActivity.getResources().getColor(
				R.color.dark_gray));
		tvschool.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				mActivity.getResources().getDimension(
						R.dimen.textsize_common));
		tvschool.setText(data.get(0).get("school"));
		paramschool.setMargins(0, 10, 0, 10);
		tvschool.setLayoutParams(paramschool);
		tvschool.getPaint().setFakeBoldText(true);
		lauout_schedule.addView(tvschool);

		// One block per course, appended in list order below the single school heading.
		for (Map<String, String> map : data) {
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			TextView name = new TextView(mActivity);
			name.setTextColor(mActivity.getResources().getColor(
					R.color.dark_gray));
			name.setPadding(0, 5, 0, 5);
			name.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					mActivity.getResources().getDimension(
							R.dimen.textsize_common));
			name.setText("课程名称    " + map.get("name"));
			// The text rows of a block share one LayoutParams instance, which works because they
			// all use the same full-width, wrap-content sizing.
			name.setLayoutParams(param);
			lauout_schedule.addView(name);

			TextView hour = new TextView(mActivity);
			hour.setTextColor(mActivity.getResources().getColor(
					R.color.dark_gray));
			hour.setPadding(0, 5, 0, 5);
			hour.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					mActivity.getResources().getDimension(
							R.dimen.textsize_common));
			hour.setText("总课时数    " + map.get("hour"));
			hour.setLayoutParams(param);
			lauout_schedule.addView(hour);

			TextView date = new TextView(mActivity);
			date.setTextColor(mActivity.getResources()
					.getColor(R.color.dark_gray));
			date.setPadding(0, 5, 0, 5);
			date.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					mActivity.getResources().getDimension(
							R.dimen.textsize_common));
			date.setText("开始时间    " + map.get("date"));
			date.setLayoutParams(param);
			lauout_schedule.addView(date);

			// The four-argument overload parses ClassCount and TookClass as integers, so both must
			// be numeric strings in every map.
			lauout_schedule.addView(this.setProgress(map.get("ClassCount"),
					map.get("TookClass"), map.get("SurplusClass"), "完成比例  "));
			// The two-argument overload shows the good icon only when ClassCountType parses as
			// true.
			lauout_schedule.addView(this.setProgress(map.get("ClassCountType"),
					"学习进度 "));

			TextView empty = new TextView(mActivity);
			empty.setTextColor(mActivity.getResources().getColor(
					R.color.dark_gray));
			empty.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					mActivity.getResources().getDimension(
							R.dimen.textsize_common));
			empty.setText(map.get(" "));
			empty.setLayoutParams(param);
			lauout_schedule.addView(empty);
		}

	}

	/**
	 * Returns a horizontal row holding a label and a status icon. Boolean.parseBoolean is true
	 * only for "true" in any letter case, so null, empty or any other value picks the bad icon.
	 * For example, "TRUE" shows good and "1" shows bad.
	 */
	public View setProgress(String ClassCountType, String nameStr) {
		LinearLayout.LayoutParams paramparent = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout layoutparent = new LinearLayout(mActivity);
		layoutparent.setLayoutParams(paramparent);
		layoutparent.setGravity(Gravity.CENTER_VERTICAL);
		layoutparent.setOrientation(LinearLayout.HORIZONTAL);

		TextView name = new TextView(mActivity);
		name.setTextColor(mActivity.getResources().getColor(R.color.dark_gray));
		name.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				mActivity.getResources()
						.getDimension(R.dimen.textsize_common));

		LinearLayout.LayoutParams nameparam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		name.setLayoutParams(nameparam);
		name.setText(nameStr);
		layoutparent.addView(name);

		ImageView progressBar = new ImageView(mActivity);

		LinearLayout.LayoutParams progressBarparam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressBarparam.setMargins(DataUtil.dip2px(mActivity, 10), 0, 0, 0);
		if (Boolean.parseBoolean(ClassCountType)) {
			progressBar.setImageResource(R.drawable.ic_progress_good);
		} else {
			progressBar.setImageResource(R.drawable.ic_progress_bad);
		}
		progressBar.setLayoutParams(progressBarparam);
		layoutparent.addView(progressBar);

		layoutparent.setPadding(0, 5, 0, 5);
		return layoutparent;
	}

	/**
	 * Returns a horizontal row of a label, a stretched progress bar and a fixed-width taken/total
	 * text. A null or non-numeric ClassCount or TookClass makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public View setProgress(String ClassCount, String TookClass,
			String SurplusClass, String nameStr) {
		LinearLayout.LayoutParams paramparent = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout layoutparent = new LinearLayout(mActivity);
		layoutparent.setLayoutParams(paramparent);
		layoutparent.setGravity(Gravity.CENTER_VERTICAL);
		layoutparent.setOrientation(LinearLayout.HORIZONTAL);

		TextView name = new TextView(mActivity);
		name.setTextColor(mActivity.getResources().getColor(R.color.dark_gray));
		name.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				mActivity.getResources()
						.getDimension(R.dimen.textsize_common));

		LinearLayout.LayoutParams nameparam = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
		name.setLayoutParams(nameparam);
		name.setText(nameStr);
		layoutparent.addView(name);

		TextProgressBar progressBar = new TextProgressBar(mActivity, null,
				android.R.attr.progressBarStyleHorizontal);
		progressBar.setProgressDrawable(mActivity.getResources().getDrawable(
				R.drawable.custom_progressbar_shape));
		// The bar has MATCH_PARENT width and weight 1, while the label and the count have weight
		// 0, so the bar fills the space between them at a fixed height.
		LinearLayout.LayoutParams paramjdc = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DataUtil
						.dip2px(mActivity, 25), 1);
		paramjdc.setMargins(DataUtil.dip2px(mActivity, 10), 0, 0, 0);
		progressBar.setLayoutParams(paramjdc);
		progressBar.setText(SurplusClass, TookClass);

		// The percentage scales by 100 before an integer division, so it truncates: TookClass 7 of
		// ClassCount 20 gives 700 / 20 = 35, and 2 of 3 gives 66. A zero total is checked first to
		// avoid division by zero and yields 0.
		int pro;
		if (Integer.parseInt(ClassCount) == 0) {
			pro = 0;
		} else {
			pro = (Integer.parseInt(TookClass) * 100)
					/ Integer.parseInt(ClassCount);
		}
		progressBar.setProgress(pro);
		layoutparent.addView(progressBar);

		TextView tvzonger = new TextView(mActivity);
		// A fixed width of four ems keeps the count column the same size in every row, so the bars
		// line up across blocks.
		tvzonger.setEms(4);
		tvzonger.setTextColor(mActivity.getResources().getColor(
				R.color.dark_gray));
		tvzonger.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				mActivity.getResources()
						.getDimension(R.dimen.textsize_common));
		LinearLayout.LayoutParams paramzonger = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
		paramzonger.setMargins(DataUtil.dip2px(mActivity, 10), 0, 0, 0);
		tvzonger.setLayoutParams(paramzonger);
		// Shows the raw strings, e.g. "7/20", independent of the computed percentage.
		tvzonger.setText(TookClass + "/" + ClassCount);
		layoutparent.addView(tvzonger);

		layoutparent.setPadding(0, 5, 0, 5);
		return layoutparent;
	}

	/**
	 * The back icon and its enclosing layout get the same listener, so a tap on either area runs
	 * the same handler.
	 */
	@Override
	public void setClick(View.OnClickListener lis) {
		mBtnBack.setOnClickListener(lis);
		mLayoutBack.setOnClickListener(lis);
	}

}
