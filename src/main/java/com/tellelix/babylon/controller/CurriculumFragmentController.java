/*
 * Drives a one-week timetable for a teacher or a parent. Profile and organization data are fetched
 * first while Common.InitializationDataComplete is false, and onSuccess stores them in shared
 * preferences and DataConstant. onSuccess then sets the flag and calls requestCourseData again,
 * which fetches the courses of the shown week. InitDataTask splits the course reply into one list
 * per day in the view's result list. For a parent it then fetches one month of booked courses for
 * alarms, stores them in the database and reschedules notifications. Swiping past the first or
 * last pager page, or a ScrollLayout scroll, moves the shown week by seven days and reloads.
 */
package com.tellelix.babylon.controller;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.CurriculumFragmentView;
import com.tellelix.babylon.bean.CourseBean;
import com.tellelix.babylon.bean.DateBean;
import com.tellelix.babylon.bean.OrganizationBeans;
import com.tellelix.babylon.constant.Common;
import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.constant.DataConstant;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.custom.UpdateManager;
import com.tellelix.babylon.custom.view.ScrollLayout;
import com.tellelix.babylon.database.DatabaseManager;
import com.tellelix.babylon.task.BranchsByMemberKidTask;
import com.tellelix.babylon.task.CurriculumTask;
import com.tellelix.babylon.task.GetAlarmDataTask;
import com.tellelix.babylon.task.PersonalClassTitleTask;
import com.tellelix.babylon.task.TeacherCurriculumTask;
import com.tellelix.babylon.util.AlarmNotificationUtil;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.DateUtil;
import com.tellelix.babylon.util.UiUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CurriculumFragmentController extends BaseController implements View.OnClickListener, ResultEvent, ScrollLayout.OnScrollListener, ViewPager.OnPageChangeListener {
	
	private Context mContext;
	private CurriculumFragmentView mView;
	/**
	 * Any date in the shown week; loadCourseData moves it by seven days and the week's dates are
	 * derived from it.
	 */
	private Date mCurrentDate = new Date();
	private long mCurrentDateLong = System.currentTimeMillis();
	private ArrayList<ArrayList<CourseBean>> mResults;// 日课程
	/**
	 * Read at indices 0 and 6 as the first and last day of the requested range, so it must hold at
	 * least seven dates.
	 */
	private ArrayList<DateBean> mDaysArrayList;// 当周对应的日期
	/**
	 * Set when the pager sits on page 0 or 6 and a scroll state changes, and checked in
	 * onPageScrolled to detect a swipe past the edge.
	 */
	private boolean mPageEnd;
	/**
	 * Cleared once an edge swipe has settled, which triggers one reload; loadCourseData sets it
	 * back.
	 */
	private boolean mCallHappened = true;
	/**
	 * -1 until the first swipe, then the side last passed to loadCourseData; InitDataTask uses it
	 * to pick how the view is rebuilt.
	 */
	private int mPageSide = -1;
	private boolean isDayStyle = true;// 以天style展示，false以周style展示
	private int mSelectedIndex;
	/**
	 * The request issued last: -1 a week of courses, 0 the profile and organization data, 2 the
	 * alarm data. onSuccess, onFail and netError tell the replies apart by their requestCode.
	 */
	private int mRequestId = -1;
	/**
	 * When true, the next parsed reply rebuilds the view as a refresh, and InitDataTask resets it
	 * after that one use.
	 */
	private boolean isRefresh = false;//是否刷新
	/**
	 * Once true, the parent's alarm data is not fetched again; success, failure and network error
	 * for the notification list all set it.
	 */
	private boolean isGetNotification = false;//是否获取到通知数据
	
	public CurriculumFragmentController(Context context, CurriculumFragmentView view) {
		mContext = context;
		mView = view;
		
		mView.setClickListener(this);
		mView.setScrollListener(this);
		mView.setPagerListener(this);
		mView.setController(this);
		// Computed before the first request because requestCourseData reads the first and seventh
		// day.
		mDaysArrayList = DateUtil.getWeekDays(mCurrentDate);
		
		requestCourseData();
		
		UpdateManager.getUpdateManager().checkAppUpdate(mContext, false);
	}
	
	/*
	 * 设置是否刷新
	 */
	public void setRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}
	
	/*
	 * 请求课程数据
	 */
	public void requestCourseData() {
		if (DataUtil.isTeacher()) {
			// A teacher with loaded data asks for courses only if at least one class is known;
			// with none, the progress dialog is just closed.
			if (Common.InitializationDataComplete) {
				mRequestId = -1;
				mView.setCoursesData();// 设置DataConstant.mCourses数据
				if (DataConstant.mCourses != null && DataConstant.mCourses.size() > 0) {
					// The range runs from the first listed day at 0:00:00 to the seventh at
					// 23:59:59, as converted by DateUtil.changeUtcTimeString.
					doRequest(this, new TeacherCurriculumTask(mContext, this), mContext, "", "", "", 
							DateUtil.changeUtcTimeString(this.mDaysArrayList.get(0).getDateStr(), 0, 0, 0), DateUtil.changeUtcTimeString(this.mDaysArrayList.get(6).getDateStr(), 23, 59, 59));
				} else {
					UiUtil.dismissProDialog();
				}
			} else {
				// Data not loaded yet: fetch the profile first, and onSuccess calls this method
				// again once it is stored.
				mRequestId = 0;
				doRequest(this, new PersonalClassTitleTask(mContext, this), mContext, "", "", "");
				if (!DataUtil.isTeacher()) {
					if (DataUtil.getSpBooleanData("all_courses")) {
						doRequest(this, new PersonalClassTitleTask(mContext, this), mContext, "", "", "");
					} else {
						doRequest(this, new PersonalClassTitleTask(mContext, this), mContext, "", "", "");
					}
				}
			}
		} else {
			if (Common.InitializationDataComplete) {
				mView.setOrganizationsData();// 设置DataConstant.mOrganizations数据
				mRequestId = -1;
				if (DataConstant.mOrganizations != null && DataConstant.mOrganizations.size() > 0) {
					// The organization is the one selected in the view through
					// CurriculumFragmentView.mIndex, which must be inside
					// DataConstant.mOrganizations.
					doRequest(this, new CurriculumTask(mContext, this), mContext, DataUtil.getSpStringData("member_kid_id"), 
							DateUtil.changeUtcTimeString(this.mDaysArrayList.get(0).getDateStr(), 0, 0, 0),
							DateUtil.changeUtcTimeString(this.mDaysArrayList.get(6).getDateStr(), 23, 59, 59),
							DataConstant.mOrganizations.get(CurriculumFragmentView.mIndex).getOrganizationId(), 
							DataConstant.mOrganizations.get(CurriculumFragmentView.mIndex).getBranchSequenceNumber());
				} else {
					UiUtil.dismissProDialog();
				}
			} else {
				mRequestId = 0;
				if (DataUtil.getSpBooleanData("all_organizations")) {
					doRequest(this, new BranchsByMemberKidTask(mContext, this), mContext, DataUtil.getSpStringData("member_kid_id"), "", "");
				} else {
					doRequest(this, new BranchsByMemberKidTask(mContext, this), mContext, DataUtil.getSpStringData("member_kid_id"), "", "");
				}
			}
		}
	}
	
	/*
	 * 切换机构或者班级重新请求课程数据
	 */
	public void switch2Request(int index) {
		// Any exception here is caught and ignored; an index outside the organization list throws
		// before doRequest, so nothing is requested and no error view is shown. For a teacher the
		// index is not used.
		try {
			mRequestId = -1;
			if (DataUtil.isTeacher()) {
				if (DataConstant.mCourses != null && DataConstant.mCourses.size() > 0) {
					doRequest(this, new TeacherCurriculumTask(mContext, this), mContext, "", "", "", 
							DateUtil.changeUtcTimeString(this.mDaysArrayList.get(0).getDateStr(), 0, 0, 0), DateUtil.changeUtcTimeString(this.mDaysArrayList.get(6).getDateStr(), 23, 59, 59));
				}
			} else {
				if (DataConstant.mOrganizations != null && DataConstant.mOrganizations.size() > 0) {
					doRequest(this, new CurriculumTask(mContext, this), mContext, DataUtil.getSpStringData("member_kid_id"),
							DateUtil.changeUtcTimeString(this.mDaysArrayList.get(0).getDateStr(), 0, 0, 0),
							DateUtil.changeUtcTimeString(this.mDaysArrayList.get(6).getDateStr(), 23, 59, 59),
							DataConstant.mOrganizations.get(index).getOrganizationId(), 
							DataConstant.mOrganizations.get(index).getBranchSequenceNumber());
				}
			}
		} catch (Exception e) {
		}
	}
	
	/*
	 * 页面滑动刷新课程数据
	 */
	public void loadCourseData(int side) {
		// Resets the edge flags so the next swipe past an edge is detected afresh.
		mPageEnd = false;
		mCallHappened = true;
		Calendar c = Calendar.getInstance();
		c.setTime(mCurrentDate);
		// Side 6 moves one week ahead and side 0 one week back, e.g. a Wednesday becomes the next
		// or previous Wednesday. Any other side reloads the same week.
		if (side == 6) {
			c.add(Calendar.DATE, 7); //add 7 days
			mCurrentDate = c.getTime();
			mDaysArrayList = DateUtil.getWeekDays(mCurrentDate);
		} else if (side == 0) {
			c.add(Calendar.DATE, -7); //minus number would decrement the days
			mCurrentDate = c.getTime();
			mDaysArrayList = DateUtil.getWeekDays(mCurrentDate);
		}
		
		mPageSide = side;
		requestCourseData();
	}
	
	public void getAlarmData(String kId, String startDateUTC, String endDateUTC, String organizationId, String branchSeqNbr, String isBooked, String isMarked, String token) {
		GetAlarmDataTask task  = new GetAlarmDataTask(mContext, this);
		doRequest(this, task, mContext, kId, startDateUTC, endDateUTC, isBooked, isMarked, token);
		// Records the alarm request as the last one issued; its reply is told apart by its requestCode.
		mRequestId = 2;
	}
	
	@Override
	public void onSuccess(String successResult, String requestCode) {
		try {
			if (Url.CUSTOMER_CURRICULUM_URL.equals(requestCode) || Url.TEACHER_CURRICULUM_URL.equals(requestCode)) {
				// Course replies are parsed off the UI thread by InitDataTask.
				doBackground(new InitDataTask(), mContext, successResult);
			} else if (Url.PERSONAL_CLASS_TITLE_URL.equals(requestCode) || Url.MEMBERSHIP_ORGANIZATIONBRANCHANDMEMBERKID_URL.equals(requestCode)) {
				if (DataUtil.isTeacher()) {
					JSONObject jobj = JSON.parseObject(successResult);
					if (jobj != null) {
						DataUtil.addSpStringData("head_url", jobj.getString("ImageValue"));
						DataUtil.addSpStringData("member_name", jobj.getString("Name"));
						
						JSONArray arr = jobj.getJSONArray("OrganizationBranchs");
						// The list is rebuilt with one bean per class title, each carrying its
						// branch's name, id and sequence number: two branches with three and one
						// class titles give four beans.
						DataConstant.mCourses.clear();
						if (arr != null && arr.size() > 0) {
							for (int i=0; i<arr.size(); i++) {
								CourseBean bean = null;
								JSONObject s = JSON.parseObject(arr.getString(i));
								String organizationName = s.getString("Name");
								JSONArray classes = s.getJSONArray("ClassTitles");
								for (int j=0; j<classes.size(); j++) {
									bean = new CourseBean();
									JSONObject c = JSON.parseObject(classes.getString(j));
									bean.setClassTitleId(c.getString("Id"));
									bean.setOrganizationName(organizationName);
									bean.setClassTitleName(c.getString("Name"));
									bean.setBranchSequenceNumber(s.getString("BranchSequenceNumber"));
									bean.setOrganizationId(s.getString("OrganizationId"));
									DataConstant.mCourses.add(bean);
								}
							}
						}
					}
				} else {
					JSONObject jobj = JSON.parseObject(successResult);
					if (jobj != null) {
						JSONArray kids = jobj.getJSONArray("kid");
						if (kids != null && kids.size() > 0) {
							// Only the first kid in the reply is stored.
							JSONObject kid = JSON.parseObject(kids.getString(0));
							DataUtil.addSpStringData("head_url", kid.getString("ImageUrl"));
							DataUtil.addSpStringData("member_kid_name", kid.getString("Name"));
							DataUtil.addSpStringData("member_kid_gender", kid.getString("Gender"));
							DataUtil.addSpStringData("member_kid_age", kid.getString("MonthOfAge"));
						}
						
						JSONArray arr = jobj.getJSONArray("OrganizationBranch");
						List<OrganizationBeans> organizationBeanList = JSONArray.parseArray(arr.toString(), OrganizationBeans.class);
						DataConstant.mOrganizations.clear();
						DataConstant.mOrganizations.addAll(organizationBeanList);
					}
				}
				
				// The flag is set before the second call, so requestCourseData now asks for the
				// week's courses instead of fetching the profile again.
				Common.InitializationDataComplete = true;
				requestCourseData();
			} else {
				// Any other request code is handled as an alarm reply.
				if (Url.GET_NOTIFICATION_LIST_URL.equals(requestCode)) {
					isGetNotification = true;
				}
				AlarmNotificationUtil.cancelAllNotification(mContext);
				System.out.println("alarm successResult = " +successResult);
				if (!TextUtils.isEmpty(successResult)) {
					// Notifications are cancelled again on the worker thread, the courses are
					// written to the database, and setAllNotification runs only after every
					// insert.
					new Thread(new Runnable() {
						@Override
						public void run() {
							AlarmNotificationUtil.cancelAllNotification(mContext);
							List<CourseBean> list = JSONArray.parseArray(successResult, CourseBean.class);
							if (list != null && list.size() > 0) {
								System.out.println("NNNNNNNNNNNNNNNNlist.size()" + list.size());
								for (CourseBean bean : list) {
									DatabaseManager.getInstance().insertNotification(bean.ScheduleId, bean.OrganizationId, bean.BranchSequenceNumber, bean.ClassTitleName, bean.BeginDateTimeUTC, bean.EndDateTimeUTC, bean.OrganizationName);
								}
							}
							AlarmNotificationUtil.setAllNotification(mContext);
						}
					}).start();
					// An empty reply leaves the progress dialog as it is.
					UiUtil.dismissProDialog();
				}
			}
		} catch (Exception e) {
			// A reply of an unexpected shape shows the load-failure view, as a failed request does.
			mView.showLoadFailView(true);
			UiUtil.dismissProDialog();
		}
	}

	@Override
	public void onFail(String failResult, String requestCode) {
		// A failed profile fetch gets an extra toast before the general failure handling.
		if (Url.PERSONAL_CLASS_TITLE_URL.equals(requestCode) || Url.MEMBERSHIP_ORGANIZATIONBRANCHANDMEMBERKID_URL.equals(requestCode)) {
			Toast.makeText(mContext, "获取用户信息失败", Toast.LENGTH_SHORT).show();
		}
		if (Url.GET_NOTIFICATION_LIST_URL.equals(requestCode)) {
			isGetNotification = true;
		} else {
			//显示数据加载失败View; a failed alarm fetch leaves the loaded week on show
			mView.showLoadFailView(true);
		}
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, UiUtil.getFailStr(failResult));
	}

	@Override
	public void netError(String requestCode) {
		// A failed notification fetch keeps the loaded week on show.
		if (!Url.GET_NOTIFICATION_LIST_URL.equals(requestCode)) {
			//显示数据加载失败View
			mView.showLoadFailView(true);
		}
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, R.string.net_error);
		if (Url.GET_NOTIFICATION_LIST_URL.equals(requestCode)) {
			isGetNotification = true;
		}
	}
	
	/**
	 * Parses a course reply into the view's per-day lists on a background thread and decides how
	 * the view is rebuilt.
	 */
	class InitDataTask extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			UiUtil.showProDialog(mContext, "");
		}
		
		@Override
		protected Void doInBackground(String... params) {
			mResults = mView.getmResults();
			// The list belongs to the view, so it is cleared and refilled in place.
			mResults.clear();//每次更新前清空原数据
			JSONObject jobj = JSON.parseObject(params[0]);
			// One list is added per day, in the order of mDaysArrayList, under the key of that
			// day's 0:00:00 time. A missing day gets an empty list, so index i always matches day
			// i: a reply with only the third day gives [[], [], [a, b], [], [], [], []].
			for (DateBean bean : mDaysArrayList) {
				JSONArray arr = jobj.getJSONArray(DateUtil.changeUtcTimeString(bean.getDateStr(), 0, 0, 0));
				if (arr != null && arr.size() > 0) {
					List<CourseBean> contentBeanList = JSONArray.parseArray(arr.toString(), CourseBean.class);
					mResults.add((ArrayList) contentBeanList);
				} else {
					mResults.add(new ArrayList<CourseBean>());
				}
			}
			if (isRefresh) {
				mView.initViewData(mCurrentDate, mResults, false);
				isRefresh = false;
			} else {
				// After a swipe the week bar is also redrawn for the new dates, on the UI thread;
				// the first load, with mPageSide still -1, passes true instead.
				if (mPageSide != -1) {
					mView.initViewData(mCurrentDate, mResults, false);
					((Activity)mContext).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mView.updateWeekBarLayout(mPageSide, mCurrentDate, mDaysArrayList);
						}
					});
				} else {
					mView.initViewData(mCurrentDate, mResults, true);
				}
			}
			
			//隐藏数据加载失败View
			mView.showLoadFailView(false);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			UiUtil.dismissProDialog();
			//判断用户身份,如果是老师，则不获取通知数据；如果家长获取到了通知数据，则不再获取
			if (!DataUtil.isTeacher() && !isGetNotification) {
				// The alarm range runs from now in UTC to the date DateUtil.getOneMonthDay gives
				// for now, both formatted as yyyy-MM-dd'T'HH:mm, asking for booked and unmarked
				// courses.
				String dateNow = DateUtil.date2String(DateUtil.getNowUtcTime(), "yyyy-MM-dd'T'HH:mm");
				String dateMonth = DateUtil.date2String(DateUtil.getOneMonthDay(DateUtil.getNowUtcTime()), "yyyy-MM-dd'T'HH:mm");
				
				System.out.println("dateNow = " + dateNow);
				System.out.println("dateMonth = " + dateMonth);
				getAlarmData(DataUtil.getKid(), dateNow, dateMonth, "", "", "true", "false", DataUtil.getToken());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lfl_btn_retry:
			// Clearing the flag makes the retry start again from the profile fetch.
			Common.InitializationDataComplete = false;
			requestCourseData();
			break;
		case R.id.top_layout_left:
		case R.id.top_btn_left:
			isDayStyle = isDayStyle ? false : true;
			mView.changeViewStyle(isDayStyle);
			break;
		case R.id.top_layout_title:
			mView.showOrganizationsPopupWindow();
			break;

		default:
			break;
		}
	}

	@Override
	public void onScroll(int side) {
		// The side reported by ScrollLayout goes straight to loadCourseData, so 0 and 6 change the
		// week.
		loadCourseData(side);
	}

	/**
	 * 左右滑动时判断是否滑动到头，然后刷新数据
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		// Any scroll state change on the first or last page marks a possible swipe past the edge.
		if (mSelectedIndex == 6 || mSelectedIndex == 0) {
			mPageEnd = true;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Reloads once when the pager settles on the edge page with zero offset. For example, on
		// page 6 a drag beyond it ends with onPageScrolled(6, 0, 0), which clears mCallHappened
		// and calls loadCourseData(6), showing the next week. A non-zero offset clears mPageEnd
		// instead.
		if (mPageEnd && position == mSelectedIndex) {
			if (mCallHappened && positionOffset == 0 && positionOffsetPixels == 0) {
				//滑动到头并停稳
				mCallHappened = false;
			}
			//左右两端转换页面
			if (!mCallHappened) {
				loadCourseData(mSelectedIndex);
			} else {
				mPageEnd = false;
			}
		} else {
			mPageEnd = false;
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Stored for the edge checks in onPageScrollStateChanged and onPageScrolled, and used to
		// move the week bar's highlight.
		mSelectedIndex = position;
		if (mSelectedIndex != 0 || mSelectedIndex != 6) {
			mPageEnd = false;
		}
		if (mView != null) {
			mView.refreshWeekBar(mSelectedIndex);
		}
	}

}
