/*
 * Shows a course timetable either as a day view (a ViewPager with one page per day) or as a week
 * view, with a bar of date numbers and weekday labels above it. Callers put a week of courses into
 * the list from getmResults and call initViewData. With isFirst true, that call also creates the
 * pager adapter and builds the week bar; later calls only swap the pages and notify the adapter.
 * Pages are built on the calling thread, while every view change goes through runOnUiThread. The
 * static mIndex, the chosen entry of the title dropdown, picks the title text and the radio mark,
 * and it is passed to the controller.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.adapter.ViewPagerAdapter;
import com.tellelix.babylon.bean.CourseBean;
import com.tellelix.babylon.bean.DateBean;
import com.tellelix.babylon.constant.DataConstant;
import com.tellelix.babylon.controller.CurriculumFragmentController;
import com.tellelix.babylon.custom.view.DayCourseView;
import com.tellelix.babylon.custom.view.ScrollLayout;
import com.tellelix.babylon.custom.view.ScrollLayout.OnScrollListener;
import com.tellelix.babylon.custom.view.WeekCourseView;
import com.tellelix.babylon.fragment.CurriculumFragment;
import com.tellelix.babylon.util.CourseCalculateUtil;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * The mWeeks initializer calls mActivity.getString, which works only because field initializers
 * run after super(activity) returns; its order Monday to Sunday matches the 1-based
 * mCurrentDayOfWeek, where 7 means Sunday.
 */
public class CurriculumFragmentView extends BaseView {

	//数据
	// 当前日期
	private Date mCurrentDate;
	// 当前星期
	private int mCurrentDayOfWeek = 7;
	// 课程bean
	private CourseBean mCourseBean;
	// 星期数组
	private String[] mWeeks = new String[] {
			mActivity.getString(R.string.monday),
			mActivity.getString(R.string.tuesday),
			mActivity.getString(R.string.wednesday),
			mActivity.getString(R.string.thursday),
			mActivity.getString(R.string.friday),
			mActivity.getString(R.string.saturday),
			mActivity.getString(R.string.sunday) };
	// 7天的数据
	private ArrayList<DateBean> mDaysArrayList;
	//一周课程数据
	private ArrayList<ArrayList<CourseBean>> mResults = new ArrayList<ArrayList<CourseBean>>();
	/**
	 * Static, so it is shared by every instance; the constructor resets it to 0, and
	 * showOrganizationsPopupWindow sets it when the user picks another entry.
	 */
	public static int mIndex = 0;// 选中位置
	/**
	 * Built only once, when still null, by setOrganizationsData or setCoursesData; later changes
	 * to DataConstant lists are not picked up.
	 */
	private String[] mDropList; //培训机构列表数据
	// 文字显示
	private String mToday;

	//控件
	private TextView mTvMonth, mTvDate, mTvTitle;
	private LinearLayout mLayoutWeek, mLayoutFail;
	private ImageView mBtnSwitch;
	private Button mBtnRetry;
	private ScrollLayout mLayoutWeekBar;
	private RelativeLayout mLayoutWeekCourse, mLayoutTitle;
	private ViewPager mLayoutDayCourse;

	// 弹出窗口
	private PopupWindow mPopupWindow;

	private View mLayoutBack;
	// 布局距离左边的距离
	private int mMarginLeft;
	// 星期文字框
	private TextView[] mTextViewWeeks;
	// 日期数字控件
	private TextView[] mTextViews;

	// 7天的view
	private ArrayList<View> mContentArrayList;

	// viewpager
	private ViewPagerAdapter mViewPagerAdapter;

	private CurriculumFragmentController mController;
	private CurriculumFragment mFragment;

	/**
	 * mFragment must be assigned before initViews, and it is later handed to every day and week
	 * page built here.
	 */
	public CurriculumFragmentView(Activity activity, CurriculumFragment fragment) {
		super(activity);
		mFragment = fragment;
		mIndex = 0;
		initViews();
	}

	public CourseBean getmCourseBean() {
		return mCourseBean;
	}

	public void setmCourseBean(CourseBean mCourseBean) {
		this.mCourseBean = mCourseBean;
	}

	/**
	 * Returns the live list itself; initViewData and refreshView build their pages from this
	 * field, not from an argument.
	 */
	public ArrayList<ArrayList<CourseBean>> getmResults() {
		return mResults;
	}

	/**
	 * 初始化界面控件
	 */
	public void initViews() {
		// One seventh of the screen width, e.g. 1080 / 7 = 154 px, so the month label is exactly
		// as wide as one day column.
		mMarginLeft = mActivity.getWindowManager().getDefaultDisplay()
				.getWidth() / 7;
		mTvDate = (TextView) mActivity.findViewById(R.id.ccf_tv_date);
		mLayoutWeekBar = (ScrollLayout) mActivity
				.findViewById(R.id.ccf_sl_weekbar);
		mLayoutWeekCourse = (RelativeLayout) mActivity
				.findViewById(R.id.ccf_layout_week_course);
		mLayoutWeek = (LinearLayout) mActivity.findViewById(R.id.ccf_layout_week);
		mLayoutDayCourse = (ViewPager) mActivity.findViewById(R.id.ccf_pager_day_course);

		mLayoutFail = (LinearLayout) mActivity.findViewById(R.id.lfl_layout);
		mBtnRetry = (Button) mActivity.findViewById(R.id.lfl_btn_retry);

		mLayoutBack = mActivity.findViewById(R.id.top_layout_left);
		mBtnSwitch = (ImageView) mActivity.findViewById(R.id.top_btn_left);
		mBtnSwitch.setImageResource(R.drawable.ic_week);
		mLayoutTitle = (RelativeLayout) mActivity.findViewById(R.id.top_layout_title);
		mTvTitle = (TextView) mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setTextColor(mActivity.getResources().getColor(R.color.common_green));
		// Only non-teachers get the down arrow, which matches setClickListener making the title
		// clickable only for them.
		if (DataUtil.isTeacher()) {
			mTvTitle.setText("我的课表");
		} else {
			mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mActivity.getResources().getDrawable(R.drawable.ic_down_arrow),
					null);
		}
		mTvMonth = (TextView) mActivity.findViewById(R.id.ccf_tv_month);
		mContentArrayList = new ArrayList<View>();
		mTextViews = new TextView[7];
		mTextViewWeeks = new TextView[7];

		// Starts in day mode, so the week layout is hidden until the switch button is used.
		changeViewStyle(true);// 第一次进入，默认界面为“日”									
	}
	
	/**
	 * 切换数据 类别“日”与“周
	 * @param isDay
	 */
	public void changeViewStyle(boolean isDay){
		LayoutParams lp = new LayoutParams(mMarginLeft,
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		// The switch icon always shows the mode the user can switch to: ic_week while in day mode,
		// ic_day while in week mode.
		if(isDay){ //日
			mBtnSwitch.setImageResource(R.drawable.ic_week);
			mLayoutWeekCourse.setVisibility(View.GONE);
			mLayoutDayCourse.setVisibility(View.VISIBLE);
		}else{ //周
			mBtnSwitch.setImageResource(R.drawable.ic_day);
			mLayoutWeekCourse.setVisibility(View.VISIBLE);
			mLayoutDayCourse.setVisibility(View.GONE);
		}
		mTvMonth.setVisibility(View.VISIBLE);
		mTvMonth.setLayoutParams(lp);
	}

	/**
	 * 设置按钮监听
	 */
	public void setClickListener(OnClickListener lis) {
		mBtnSwitch.setOnClickListener(lis);
		// Teachers have no dropdown, so their title gets no listener.
		if (!DataUtil.isTeacher()) {
			mLayoutTitle.setOnClickListener(lis);
		}
		mBtnRetry.setOnClickListener(lis);
		mLayoutBack.setOnClickListener(lis);
	}

	/**
	 * 显示加载失败页面
	 */
	public void showLoadFailView(final boolean show) {
		// Posted to the UI thread so that this can be called from a background loading thread.
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (show) {
					mLayoutFail.setVisibility(View.VISIBLE);
				} else {
					mLayoutFail.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 设置流动监听器
	 */
	public void setScrollListener(OnScrollListener lis) {
		mLayoutWeekBar.setOnScrollListener(lis);
	}

	/**
	 * 设置viewpager的监听器
	 * @param lis
	 */
	public void setPagerListener(OnPageChangeListener lis) {
		mLayoutDayCourse.setOnPageChangeListener(lis);
	}

	/**
	 * Must be set before a dropdown item is picked, because the item click calls mController.
	 */
	public void setController(CurriculumFragmentController controller) {
		this.mController = controller;
	}

	/**
	 * 刷新数据,设置adapter
	 */
	public void initViewData(Date date, ArrayList<ArrayList<CourseBean>> list, boolean isFirst) {
		// The week bar is later computed from this date in initWeekBarLayout.
		mCurrentDate = date;
		if (DataUtil.isTeacher()) { //教师
			if (DataConstant.mCourses.size() > 0) {
				// With isFirst true the switch does not notify the adapter, which is created only
				// in the runnable below.
				switchCourse(mResults, isFirst);
				if (isFirst) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (!DataUtil.isTeacher()) {
								mTvTitle.setText(DataConstant.mCourses.get(mIndex).getClassTitleName() + " - "+ DataConstant.mCourses.get(mIndex).getOrganizationName());
							}
						}
					});
				}
			} else {
				switchCourse(mResults, isFirst);
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// With no courses there is nothing to pick, so the title is hidden.
						mTvTitle.setVisibility(View.INVISIBLE);
					}
				});
			}
			// Both runnables are posted from the same thread in this order, so mContentArrayList
			// is already filled when the adapter is created here.
			if (isFirst) {
				// 初始化viewpager
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mViewPagerAdapter = new ViewPagerAdapter(mContentArrayList);
						mLayoutDayCourse.setAdapter(mViewPagerAdapter);
						// 初始化日程表
						initWeekBarLayout();
						// mCurrentDayOfWeek was just set by initWeekBarLayout and is 1-based; for
						// example Wednesday gives 3, which opens page 2.
						mLayoutDayCourse.setCurrentItem(mCurrentDayOfWeek - 1);
					}
				});				
			}

		} else { //学生家长
			// The parent side mirrors the teacher branch, but uses organizations and
			// switchOrganization.
			if (DataConstant.mOrganizations.size() > 0) {
				switchOrganization(mResults, isFirst);
				if (isFirst) {
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mTvTitle.setText(DataConstant.mOrganizations.get(mIndex).getName());
						}
					});
				}
			} else {
				switchOrganization(mResults, isFirst);
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mTvTitle.setVisibility(View.INVISIBLE);
					}
				});
			}
			if (isFirst) {
				// 初始化viewpager
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mViewPagerAdapter = new ViewPagerAdapter(mContentArrayList);
						mLayoutDayCourse.setAdapter(mViewPagerAdapter);
						// 初始化日程表
						initWeekBarLayout();
						mLayoutDayCourse.setCurrentItem(mCurrentDayOfWeek - 1);
					}
				});
			}
		}
	}

	/**
	 * 刷新日程表选中条目
	 */
	public void refreshWeekBar(int index) {
		// Stays null until initWeekBarLayout or updateWeekBarLayout has run, so an early page
		// callback does nothing.
		if (mDaysArrayList != null) {
			mTvDate.setText(mDaysArrayList.get(index).getDateStr());
			mTextViews[index].setBackgroundResource(R.drawable.ic_weekbar_select);
			for (int i = 0; i < mTextViews.length; i++) {
				if (index != i) {
					mTextViews[i].setBackgroundResource(R.drawable.ic_weekbar_unselect);
					// The unselected cell for today is drawn light red, while other unselected
					// cells are black; the selected cell is always white text.
					if (mDaysArrayList.get(i).getDateStr().equals(mToday)) {
						mTextViews[i].setTextColor(mActivity.getResources().getColor(R.color.light_red));
					} else {
						mTextViews[i].setTextColor(Color.BLACK);
					}

				} else {
					mTextViews[i].setTextColor(Color.WHITE);
				}
				mTvMonth.setText(mDaysArrayList.get(0).getDateMonth());
			}
		}
	}

	/**
	 * 初始化日程表布局
	 */
	public void initWeekBarLayout() {
		// Both rows are cleared so that repeated calls do not add a second set of columns.
		mLayoutWeekBar.removeAllViews();
		mLayoutWeek.removeAllViews();
		mDaysArrayList = DateUtil.getWeekDays(mCurrentDate);
		// Sets the day to highlight and also the page initViewData opens next.
		mCurrentDayOfWeek = DateUtil.getWeekNew(mCurrentDate);
		android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);

		// One column per page; the two arrays hold 7 entries, so there must be at most 7 pages and
		// at least as many days in mDaysArrayList.
		for (int i = 0; i < mContentArrayList.size(); i++) {
			// 添加日程数字
			RelativeLayout dayLayout = new RelativeLayout(mActivity);
			dayLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
			final TextView textView = new TextView(mActivity);
			textView.setLayoutParams(lp);
			textView.setGravity(Gravity.CENTER);
			textView.setText(mDaysArrayList.get(i).getDateNum());
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_common));
			// The tag holds the column index, which the click handler uses as the page number.
			textView.setTag(i);
			textView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Integer index = (Integer) v.getTag();
					mLayoutDayCourse.setCurrentItem(index);
				}
			});
			mTextViews[i] = textView;
			// Only today's column starts selected, and its date string is kept in mToday so
			// refreshWeekBar can keep marking it in red.
			if (i == mCurrentDayOfWeek - 1) {
				mTextViews[i].setBackgroundResource(R.drawable.ic_weekbar_select);
				mToday = mDaysArrayList.get(i).getDateStr();
				mTextViews[i].setTextColor(Color.WHITE);
			} else {
				mTextViews[i].setBackgroundResource(R.drawable.ic_weekbar_unselect);
				mTextViews[i].setTextColor(Color.BLACK);
			}
			dayLayout.addView(textView);
			mLayoutWeekBar.addView(dayLayout);

			// 添加星期
			TextView weekDay = new TextView(mActivity);
			weekDay.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
			weekDay.setGravity(Gravity.CENTER);
			// On the first of a month, the weekday label shows the month name instead, which marks
			// where the month changes inside the week.
			if("1".equals(mDaysArrayList.get(i).getDateNum())){
				weekDay.setText(mDaysArrayList.get(i).getDateMonth());
			}else{
				weekDay.setText(mWeeks[i]);	
			}
			weekDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.textsize_common));
			mTextViewWeeks[i] = weekDay;
			mLayoutWeek.addView(weekDay);
		}
		mTvMonth.setText(mDaysArrayList.get(0).getDateMonth());
	}

	/**
	 * 刷新日程表日期
	 */
	public void updateWeekBarLayout(final int index,Date date, ArrayList<DateBean> daysArrayList) {
		// Replaces the dates of the existing cells in place; no views are rebuilt.
		mDaysArrayList = daysArrayList;
		/**
		 * 第一次刷新page不会回调监听，所以设置和类型判断是一样的
		 * 第二次就会清除掉刷新的日程
		 */
		Animation animation = null;
		// Index 0 slides the bar in from the left and jumps to the last page (6); index 6 slides
		// from the right and jumps to page 0.
		if (index == 0) {
			animation = AnimationUtils.loadAnimation(
					mActivity.getApplicationContext(), R.anim.left_to_right);
			// If the pager already sits on the target page, setCurrentItem causes no page change
			// callback, so the bar is refreshed directly here.
			if(mLayoutDayCourse.getCurrentItem()==6){
				refreshWeekBar(6);
			}
			mLayoutDayCourse.setCurrentItem(6);
		} else if (index == 6) {
			animation = AnimationUtils.loadAnimation(
					mActivity.getApplicationContext(), R.anim.right_to_left);
			if(mLayoutDayCourse.getCurrentItem()==0){
				refreshWeekBar(0);
			}
			mLayoutDayCourse.setCurrentItem(0);
		} 
		animation.setFillAfter(false);
		mLayoutWeekBar.startAnimation(animation);
		// The same month-start rule as in initWeekBarLayout applies to the new dates.
		for (int i = 0; i < mContentArrayList.size(); i++) {
			mTextViews[i].setText(mDaysArrayList.get(i).getDateNum());
			if("1".equals(mDaysArrayList.get(i).getDateNum())){
				mTextViewWeeks[i].setText(mDaysArrayList.get(i).getDateMonth());
			}else{
				mTextViewWeeks[i].setText(mWeeks[i]);
			}
		}
		// The month text is updated only while the label is on screen.
		if(mTvMonth.isShown()){
			mTvMonth.setText(mDaysArrayList.get(0).getDateMonth());
		}
	}
	/**
	 * 设置培训机构数据
	 */
	public void setOrganizationsData() {
		if (mDropList == null) {
			mDropList = new String[DataConstant.mOrganizations.size()];
			for (int i = 0; i < DataConstant.mOrganizations.size(); i++) {
				mDropList[i] = DataConstant.mOrganizations.get(i).getName();
			}
		}
	}

	/**
	 * 设置课程数据
	 */
	public void setCoursesData() {
		// Each entry reads "class title - organization"; initViewData uses the same format for the
		// title.
		if (mDropList == null) {
			mDropList = new String[DataConstant.mCourses.size()];
			for (int i = 0; i < DataConstant.mCourses.size(); i++) {
				mDropList[i] = DataConstant.mCourses.get(i).getClassTitleName()
						+ " - "+ DataConstant.mCourses.get(i).getOrganizationName();
			}
		}
	}

	/**
	 * 弹出机构列表窗口
	 */
	public void showOrganizationsPopupWindow() {
		// Does nothing until setOrganizationsData or setCoursesData has filled mDropList.
		if (mDropList != null) {
			// view
			LinearLayout layout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.choose_organizations_popupwindow, null);
			final ListView listView = (ListView) layout.findViewById(R.id.lv_dialog);
			final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, R.layout.choose_organization_item_layout, R.id.tv_text, mDropList) {
				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					View view = super.getView(position, convertView, parent);
					TextView tv = (TextView) view.findViewById(R.id.tv_text);
					// Draws a radio mark that is on only for the entry stored in mIndex.
					if (position == mIndex) {
						tv.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_radio_on), null, null, null);
					} else {
						tv.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.ic_radio_off), null, null, null);
					}
					return view;
				}
			};
			listView.setAdapter(adapter);

			// popupwindow
			mPopupWindow = new PopupWindow(mActivity);
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
			// 90% of the screen width, e.g. 1080 * 9 / 10 = 972 px.
			mPopupWindow.setWidth(mActivity.getWindowManager().getDefaultDisplay().getWidth() * 9 / 10);
			mPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setFocusable(true);
			mPopupWindow.setContentView(layout);
			// Placed below the title bar, at 5/3 of its bottom edge, e.g. a bottom of 120 px gives
			// an offset of 200 px.
			mPopupWindow.showAtLocation(mLayoutWeek, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, mLayoutTitle.getBottom() * 5 / 3);
			mPopupWindow.update();
			
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view,final int index, long arg3) {
					// Picking the entry that is already chosen only closes the popup, without a
					// new request.
					if (mIndex == index) {
						mPopupWindow.dismiss();
						mPopupWindow = null;
					} else {
						mIndex = index;
						adapter.notifyDataSetChanged();
						mTvTitle.setText(mDropList[index]);
						mPopupWindow.dismiss();
						mPopupWindow = null;
						// The controller is flagged for a refresh and asked to load data for the
						// new index.
						mController.setRefresh(true);
						mController.switch2Request(index);
					}
				}
			});
		}
	}

	/**
	 * 刷新
	 */
	public void refreshView() {
		// Both branches of each check make the same call; pages are rebuilt with isFirst false, so
		// the adapter from the first initViewData must already exist.
		if (DataUtil.isTeacher()) { //教师
			if (DataConstant.mCourses.size() > 0) {
				switchCourse(mResults, false);
			} else {
				switchCourse(mResults, false);
			}
		} else {
			if (DataConstant.mOrganizations.size() > 0) {
				switchOrganization(mResults, false);
			} else {
				switchOrganization(mResults, false);
			}
		}
	}

	/**
	 * 数据处理 切换机构 课表数据处理
	 * @param lists
	 * @param isFirst
	 */
	public void switchOrganization(ArrayList<ArrayList<CourseBean>> lists, boolean isFirst) {
		//删除日视图的堆栈数据
		for(ArrayList<CourseBean> list : lists){
			// Clears bean and beanList on every bean of every day before the calculations below.
			for (CourseBean bean : list) {
				bean.setBean(null);
				bean.setBeanList(null);
			}
		}
		//得到日视图的数据堆栈，并设置给日视图
		final ArrayList<View> pages = new ArrayList<View>();
		// Builds one day page per list in lists, in order, on the calling thread. The adapter's
		// list and the view tree change only on the UI thread.
		for(ArrayList<CourseBean> list:lists){
			CourseCalculateUtil calculateUtil = new CourseCalculateUtil(list);// 计算类
			ArrayList<ArrayList<CourseBean>> dataList = calculateUtil.calculate();
			DayCourseView itemView = new DayCourseView(mActivity,dataList,mFragment);
			itemView.setPager(mLayoutDayCourse);
			pages.add(itemView);
		}
		
		//获得周视图的数据堆栈，并设置给周视图
		ArrayList<ArrayList<CourseBean>> results = new ArrayList<ArrayList<CourseBean>>();
		// Unlike switchCourse, the week view here gets each day reduced by calculateConflict
		// rather than the raw lists.
		for (ArrayList<CourseBean> list : lists) {
			CourseCalculateUtil calculateUtil = new CourseCalculateUtil(list);// 计算类
			ArrayList<CourseBean> dataList = calculateUtil.calculateConflict();
			results.add(dataList);
		}
		final View weekView = new WeekCourseView(mActivity,results,mFragment);
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The list is changed in place because the adapter holds this same list object.
				mContentArrayList.clear();
				mContentArrayList.addAll(pages);
				mLayoutDayCourse.removeAllViews();
				mLayoutWeekCourse.removeAllViews();
				mLayoutWeekCourse.addView(weekView);
				// The adapter is notified only on refreshes, since on the first call it does not
				// yet exist.
				if (!isFirst) {
					mViewPagerAdapter.notifyDataSetChanged();// 刷新
				}
			}
		});
	}

	/**
	 * 数据处理 切换课程 课表数据处理
	 * @param lists
	 * @param isFirst
	 */
	public void switchCourse(ArrayList<ArrayList<CourseBean>> lists, boolean isFirst) {		
		//得到日视图的数据堆栈，并设置给日视图
		final ArrayList<View> pages = new ArrayList<View>();
		for(ArrayList<CourseBean> list:lists){
			CourseCalculateUtil calculateUtil = new CourseCalculateUtil(list);// 计算类
			ArrayList<ArrayList<CourseBean>> dataList = calculateUtil.calculate();
			DayCourseView itemView = new DayCourseView(mActivity,dataList,mFragment);
			itemView.setPager(mLayoutDayCourse);
			pages.add(itemView);
		}
		// The course variant hands the raw day lists straight to the week view.
		final View weekView = new WeekCourseView(mActivity, lists,mFragment);
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mContentArrayList.clear();
				mContentArrayList.addAll(pages);
				mLayoutDayCourse.removeAllViews();
				mLayoutWeekCourse.removeAllViews();
				mLayoutWeekCourse.addView(weekView);
				if (!isFirst) {
					mViewPagerAdapter.notifyDataSetChanged();// 刷新
				}
			}
		});
	}

	/**
	 * Left empty; the listeners are attached through setClickListener.
	 */
	@Override
	public void setClick(OnClickListener lis) {
	}
}
