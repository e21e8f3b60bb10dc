/*
 * Exercises the timetable end to end against the test server: the parent's and the teacher's week
 * grid, booking and cancelling, the course, classmate and student screens, class reminders with
 * their alarms, and the pure week and overlap arithmetic. The grid is read back by walking views
 * whose tag is a CourseBean. names() flattens it into a string such as 少儿绘画A班+,|| so that shows()
 * can wait for one exact state. back() hands a finished screen's result to the main activity,
 * which is how bookings and check-ins reach the grid. A reminder's database row id is also its
 * alarm's request code and its notification id. Several tests change the server's answers through
 * StubState before logging in, so the app meets missing, null or failing data.
 */
package com.tellelix.babylon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tellelix.babylon.activity.BookedKidDetailActivity;
import com.tellelix.babylon.activity.ChatActivity;
import com.tellelix.babylon.activity.CustomerCourseDetailActivity;
import com.tellelix.babylon.activity.MainActivity;
import com.tellelix.babylon.activity.SettingActivity;
import com.tellelix.babylon.activity.TeacherCourseDetailActivity;
import com.tellelix.babylon.activity.TeacherScheduleStudentDetailActivity;
import com.tellelix.babylon.activity.TeacherScheduleStudentSearchActivity;
import com.tellelix.babylon.activity.WelcomeActivity;
import com.tellelix.babylon.bean.CourseBean;
import com.tellelix.babylon.bean.CustomerKidBean;
import com.tellelix.babylon.bean.DateBean;
import com.tellelix.babylon.custom.AlarmReceiver;
import com.tellelix.babylon.custom.view.ScrollLayout;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshListView;
import com.tellelix.babylon.util.AlarmNotificationUtil;
import com.tellelix.babylon.util.AlarmUtil;
import com.tellelix.babylon.util.CourseCalculateUtil;
import com.tellelix.babylon.util.DateUtil;
import com.tellelix.babylon.database.DatabaseManager;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import stubserver.StubState;

@RunWith(RobolectricTestRunner.class)
public class TimetableTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		// Set in every test because Robolectric starts each test with empty shared preferences.
		DataUtil.addSpBooleanData("guide", true);
	}

	@After
	public void tearDown() {
		TestSupport.stopServer();
	}

	/** The views of a tree whose tag is a course, in layout order. */
	static List<View> cells(View v, List<View> out) {
		// A view tagged with a course counts as one cell. Its children are still searched, so a
		// nested course view would be listed after its parent.
		if (v.getTag() instanceof CourseBean) out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) cells(((ViewGroup) v).getChildAt(i), out);
		return out;
	}

	static CourseBean bean(View v) {
		return (CourseBean) v.getTag();
	}

	static String names(List<List<View>> week) {
		StringBuilder s = new StringBuilder();
		for (List<View> day : week) {
			// Each course prints as its class name, then + if booked, ! if checked in, then a
			// comma; each day ends with |. A booked Monday class and an unbooked Wednesday class
			// give 少儿绘画A班+,||少儿绘画A班,|||||.
			for (View v : day) s.append(bean(v).getClassTitleName()).append(bean(v).IsBooked ? "+" : "").append(bean(v).IsCheckedIn ? "!" : "").append(",");
			s.append("|");
		}
		return s.toString();
	}

	/** Drags the week bar by dx pixels, as a finger would. */
	static void drag(View bar, int dx) {
		// All three events share one down time, and the move and up follow 10 ms apart at the same
		// y, giving a horizontal drag of dx. In these tests +400 goes to the previous week and
		// -400 to the next.
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300 + dx, 10, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300 + dx, 10, 0));
		// Called by hand because no frame is drawn under Robolectric to call it.
		bar.computeScroll();
	}

	/** The week grid's courses, day by day. */
	static List<List<View>> grid(Activity main) {
		List<List<View>> out = new ArrayList<List<View>>();
		// If the grid container is not in the layout, the result is an empty list.
		ViewGroup days = main.findViewById(R.id.cw_layout_course_content);
		for (int i = 0; days != null && i < days.getChildCount(); i++) out.add(cells(days.getChildAt(i), new ArrayList<View>()));
		return out;
	}

	/** Waits until the week grid shows these courses ("name", "+" booked, "!" checked in, "|" after each day). */
	static List<List<View>> shows(Activity main, String expected) {
		// last keeps the latest rendering, so a timeout reports expected against actual through
		// assertEquals instead of waitFor's generic message.
		String[] last = new String[1];
		try {
			// The progress dialog must also be gone, so a grid that matches while a reload is
			// still running does not end the wait early.
			TestSupport.waitFor("week", () -> expected.equals(last[0] = names(grid(main)))
					&& (UiUtil.mProgressDialog == null || !UiUtil.mProgressDialog.isShowing()));
		} catch (AssertionError e) {
			assertEquals(expected, last[0]);
		}
		return grid(main);
	}

	static Intent started() {
		// Reads the next activity the app started without launching it, and fails if the app
		// started none.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(i);
		return i;
	}

	/** Hands a finished screen's result back to the activity that started it. */
	static void back(Activity from, Activity screen) {
		// receiveResult delivers the result to the caller's onActivityResult with the request code
		// recorded for this intent.
		shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static CustomerCourseDetailActivity detail(View cell) {
		cell.performClick();
		CustomerCourseDetailActivity d = TestSupport.next(CustomerCourseDetailActivity.class);
		// The detail counts as loaded once its teacher line shows the seeded teacher's name.
		TestSupport.waitFor("detail", () -> text(d, R.id.ccd_tv_teacher).contains("王丽"));
		return d;
	}

	/** Presses book/cancel and waits for the reply's result. */
	static Intent book(CustomerCourseDetailActivity d) {
		// The same button books or cancels depending on the course's state.
		d.findViewById(R.id.ccd_btn_booked).performClick();
		// The result intent appears only after the server answers.
		TestSupport.waitFor("booking", () -> shadowOf(d).getResultIntent() != null);
		return shadowOf(d).getResultIntent();
	}

	static int reminder(CourseBean c) {
		// Row id of the stored reminder for this schedule, organization and branch; -1 when there
		// is none.
		return DatabaseManager.getInstance().queryId4Notification(c.getScheduleId(), c.getOrganizationId(), c.getBranchSequenceNumber());
	}

	static long alarmAt(int id) {
		// Looks up the alarm whose PendingIntent request code is the reminder id. -1 means no such
		// alarm is scheduled.
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).getScheduledAlarms())
			if (shadowOf(a.operation).getRequestCode() == id) return a.getTriggerAtMs();
		return -1;
	}

	static long begin(CourseBean c) {
		// The course start, parsed from its UTC string and shifted to local time, in milliseconds;
		// alarm times are compared against it.
		return DateUtil.utc2Local(DateUtil.string2Date(c.getBeginDateTimeUTC(), DateUtil.UTC_FORMAT));
	}

	/**
	 * In THIS_WEEK the seeded parent's class is booked on Monday and on Wednesday; in NEXT_WEEK
	 * only Monday is booked.
	 */
	static final String THIS_WEEK = "少儿绘画A班+,||少儿绘画A班+,|||||", NEXT_WEEK = "少儿绘画A班+,||少儿绘画A班,|||||";

	@Test
	public void parentTimetable() {
		MainActivity main = TestSupport.login("13800000002", 0);
		shows(main, THIS_WEEK);
		ViewPager pager = main.findViewById(R.id.ccf_pager_day_course);
		// The pager has one page per weekday and opens on today. getWeekNew counts Monday as 1, so
		// today's page index is that value minus 1.
		assertEquals(7, pager.getAdapter().getCount());
		assertEquals(DateUtil.getWeekNew(new Date()) - 1, pager.getCurrentItem());
		// The title shows the kid's first organization.
		assertEquals("阳光艺术培训中心", text(main, R.id.top_tv_title));
		// day/week toggle, then a tap on Monday's date
		main.findViewById(R.id.top_btn_left).performClick();
		// The left top button switches from day pages to the week grid.
		assertEquals(View.VISIBLE, main.findViewById(R.id.ccf_layout_week_course).getVisibility());
		assertEquals(View.GONE, pager.getVisibility());
		ViewGroup bar = main.findViewById(R.id.ccf_sl_weekbar);
		((ViewGroup) bar.getChildAt(0)).getChildAt(0).performClick();
		assertEquals(0, pager.getCurrentItem());
		List<View> dayCells = cells(pager, new ArrayList<View>());
		assertFalse(dayCells.isEmpty());
		// On a day page the state icon is present exactly for the booked courses.
		for (View c : dayCells) assertEquals(bean(c).IsBooked, ((ImageView) c.findViewById(R.id.ci_tv_state)).getDrawable() != null);
		// the previous week: booked and checked in on Monday, checked in unbooked on Wednesday
		drag(bar, 400);
		shows(main, "少儿绘画A班+!,||少儿绘画A班!,|||||");
		// the title picks the other organisation, and the week reloads for it
		main.findViewById(R.id.top_layout_title).performClick();
		ListView orgs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_dialog);
		orgs.performItemClick(null, 1, 1);
		assertEquals("星星英语学校", text(main, R.id.top_tv_title));
		shows(main, "|||英语启蒙班!,|||英语启蒙班,|");
		// a failed load shows the retry view; retry loads the week
		ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
		// The current NetworkInfo is saved so it can be restored before the retry.
		NetworkInfo net = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// With no active network, the week the swipe asks for cannot load, so the retry layout
		// shows.
		drag(bar, -400);
		assertEquals(View.VISIBLE, main.findViewById(R.id.lfl_layout).getVisibility());
		shadowOf(cm).setActiveNetworkInfo(net);
		main.findViewById(R.id.lfl_btn_retry).performClick();
		// Retry loads the week the failed swipe moved to, which this organization's seed has
		// booked.
		shows(main, "|||英语启蒙班+,|||英语启蒙班,|");
		assertEquals(View.GONE, main.findViewById(R.id.lfl_layout).getVisibility());
	}

	@Test
	public void teacherTimetable() {
		// Kid -1 skips the kid chooser, which teachers do not get.
		MainActivity main = TestSupport.login("13800000001", -1);
		// Saturday holds two separate piano classes, and Thursday, Friday and Sunday are empty.
		List<List<View>> week = shows(main, "少儿绘画A班,|钢琴启蒙班,|少儿绘画A班,|||钢琴启蒙班,钢琴启蒙班,||");
		assertEquals("我的课表", text(main, R.id.top_tv_title));
		// The teacher's Monday cell carries the class's booked count, 3 in the seed.
		assertEquals(3, bean(week.get(0).get(0)).getBookedCount());
		// Login also stores the member's name in preferences.
		assertEquals("王丽", DataUtil.getSpStringData("member_name"));
		assertEquals(7, ((ViewPager) main.findViewById(R.id.ccf_pager_day_course)).getAdapter().getCount());
	}

	@Test
	public void bookingWithMoreWeeks() {
		MainActivity main = TestSupport.login("13800000002", 0);
		shows(main, THIS_WEEK);
		drag(main.findViewById(R.id.ccf_sl_weekbar), -400);
		// Next week's Wednesday class is unbooked, and that cell is the one opened.
		View cell = shows(main, NEXT_WEEK).get(2).get(0);
		CustomerCourseDetailActivity d = detail(cell);
		assertTrue(text(d, R.id.ccd_tv_room).contains("301教室"));
		assertTrue(text(d, R.id.ccd_tv_capacity).contains("12"));
		assertTrue(text(d, R.id.ccd_tv_surplus).contains("12"));
		assertTrue(text(d, R.id.ccd_tv_total_hours).contains("24"));
		assertEquals(d.getString(R.string.booked_confirm), text(d, R.id.ccd_btn_booked));
		((CheckBox) d.findViewById(R.id.ccd_cb_booked)).setChecked(true);
		// With ccd_cb_booked checked and ccd_rb_booked1 chosen, the same class in the following
		// week is booked too, as the last check of this test shows.
		d.findViewById(R.id.ccd_rb_booked1).performClick();
		Intent result = book(d);
		assertTrue(result.getBooleanExtra("booked", false));
		assertEquals(1, result.getIntExtra("booked_count", -1));
		CourseBean c = bean(cell);
		int id = reminder(c);
		assertTrue(id != -1);
		// The alarm fires two hours before the start: begin minus 7,200,000 ms.
		assertEquals(begin(c) - 2 * 3600000L, alarmAt(id));
		back(main, d);
		shows(main, "少儿绘画A班+,||少儿绘画A班+,|||||");
		// the week after is booked too
		drag(main.findViewById(R.id.ccf_sl_weekbar), -400);
		// One more week on, the Wednesday class is booked by the same request, while Monday stays
		// unbooked.
		shows(main, "少儿绘画A班,||少儿绘画A班+,|||||");
	}

	@Test
	public void overlappingClassesOpenTheChosenOne() {
		MainActivity main = TestSupport.login("13800000005", 0);
		// This parent's week has the same two classes as the teacher's, with Monday and Tuesday
		// booked.
		shows(main, "少儿绘画A班+,|钢琴启蒙班+,|少儿绘画A班,|||钢琴启蒙班,||");
		drag(main.findViewById(R.id.ccf_sl_weekbar), -400);
		// Saturday's cell stands for two overlapping classes, so its number label shows 2.
		View cell = shows(main, "少儿绘画A班,|钢琴启蒙班,|少儿绘画A班,|||钢琴启蒙班,||").get(5).get(0);
		assertEquals("2", ((TextView) cell.findViewById(R.id.cwc_tv_num)).getText().toString());
		cell.performClick();
		// Tapping an overlap cell opens a dialog with one tile per class instead of the detail.
		ViewGroup tiles = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ccd_scrollview_courses)).getChildAt(0);
		assertEquals(2, tiles.getChildCount());
		tiles.getChildAt(1).performClick();
		CustomerCourseDetailActivity d = TestSupport.next(CustomerCourseDetailActivity.class);
		assertEquals("钢琴启蒙班", d.getIntent().getStringExtra("classTitleName"));
		// The second tile is the piano class at 10:30-11:30.
		TestSupport.waitFor("detail", () -> text(d, R.id.ccd_tv_time).contains("10:30-11:30"));
		assertTrue(book(d).getBooleanExtra("booked", false));
		back(main, d);
		// The grid keeps the head cell, and the booked state lands on the second entry of its bean
		// list.
		TestSupport.waitFor("cell", () -> bean(grid(main).get(5).get(0)).getBeanList().get(1).IsBooked);
	}

	@Test
	public void classmateProfile() {
		MainActivity main = TestSupport.login("13800000005", 0);
		shows(main, "少儿绘画A班+,|钢琴启蒙班+,|少儿绘画A班,|||钢琴启蒙班,||");
		drag(main.findViewById(R.id.ccf_sl_weekbar), -400);
		CustomerCourseDetailActivity d = detail(shows(main, "少儿绘画A班,|钢琴启蒙班,|少儿绘画A班,|||钢琴启蒙班,||").get(0).get(0));
		// The classmate tiles sit in the scroll view's inner layout; one classmate is listed.
		ViewGroup kids = (ViewGroup) ((ViewGroup) d.findViewById(R.id.ccd_scrollview_classmates)).getChildAt(0);
		assertEquals(1, kids.getChildCount());
		kids.getChildAt(0).performClick();
		BookedKidDetailActivity k = TestSupport.next(BookedKidDetailActivity.class);
		TestSupport.waitFor("kid", () -> text(k, R.id.ka_tv_kid_name).contains("张小明"));
		assertTrue(text(k, R.id.ka_tv_customer_name).contains("张敏"));
		assertTrue(text(k, R.id.ka_tv_school_value).contains("阳光艺术培训中心"));
		assertTrue(((ViewGroup) k.findViewById(R.id.ka_layout_progress)).getChildCount() > 0);
		k.findViewById(R.id.ka_btn_chat).performClick();
		assertEquals(ChatActivity.class.getName(), started().getComponent().getClassName());
		// For an existing friend the button reads 删除好友. Tapping it asks for confirmation in a
		// dialog.
		assertEquals("删除好友", text(k, R.id.ka_btn_friend));
		k.findViewById(R.id.ka_btn_friend).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// two shared classes at a school with no name: one heading, then both classes
		StubState.orgName(TestSupport.server(), "org1", null);
		kids.getChildAt(0).performClick();
		BookedKidDetailActivity k2 = TestSupport.next(BookedKidDetailActivity.class);
		ViewGroup together = k2.findViewById(R.id.ka_layout_together);
		TestSupport.waitFor("second shared class", () -> together.getChildCount() > 3 && "少儿绘画A班".equals(((TextView) together.getChildAt(3)).getText().toString()));
	}

	/** The teacher's Monday class, opened from the week grid. */
	static TeacherCourseDetailActivity teacherDetail(MainActivity main) {
		// Opens Monday's class. The list must reach 5 adapter items, not all of which are kids, as
		// courseDetailStudentWithoutFamily's instanceof check shows.
		shows(main, "少儿绘画A班,|钢琴启蒙班,|少儿绘画A班,|||钢琴启蒙班,钢琴启蒙班,||").get(0).get(0).performClick();
		TeacherCourseDetailActivity d = TestSupport.next(TeacherCourseDetailActivity.class);
		ListView list = d.findViewById(R.id.tcd_listview_classmates);
		TestSupport.waitFor("students", () -> list.getAdapter().getCount() == 5);
		return d;
	}

	static View row(ListView list, int position) {
		// Builds a fresh row with no convertView on each call. Its buttons still act on the
		// adapter's bean, which is what the tests check.
		return list.getAdapter().getView(position, null, list);
	}

	static CustomerKidBean kid(ListView list, int position) {
		return (CustomerKidBean) list.getAdapter().getItem(position);
	}

	/** Confirms the call dialog on a family member and returns the intent it started. */
	static Intent call() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The looper is idled so work the confirm posts runs before started() reads the intent.
		shadowOf(Looper.getMainLooper()).idle();
		return started();
	}

	@Test
	public void teacherCourseDetail() {
		MainActivity main = TestSupport.login("13800000001", -1);
		TeacherCourseDetailActivity d = teacherDetail(main);
		ListView list = d.findViewById(R.id.tcd_listview_classmates);
		assertTrue(((TextView) row(list, 1).findViewById(R.id.cki_tv_category)).getText().toString().startsWith(d.getString(R.string.course_detail_booked_kids)));
		CustomerKidBean first = kid(list, 1);
		row(list, 1).findViewById(R.id.cki_btn_checked).performClick();
		// The check-in is done when the bean itself is checked in and has type 2.
		TestSupport.waitFor("check-in", () -> first.IsCheckedIn && first.getType() == 2);
		// the 拍拍 button, then a second check-in still goes through
		d.findViewById(R.id.tcd_btn_do).performClick();
		// This consumes the do button's intent, so later started() calls read their own.
		started();
		CustomerKidBean other = kid(list, 3);
		row(list, 3).findViewById(R.id.cki_btn_checked).performClick();
		TestSupport.waitFor("second check-in", () -> other.IsCheckedIn);
		// The result the detail will hand back already counts both check-ins.
		assertEquals(2, shadowOf(d).getResultIntent().getIntExtra("checkedCount", -1));
		row(list, 1).findViewById(R.id.cki_btn_phone).performClick();
		Intent dial = call();
		// The dial intent targets the first family member's mobile number.
		assertEquals("tel:" + first.getCustomerList().get(0).getMobilePhone(), dial.getDataString());
		// Item 0 must start nothing; otherwise the next started() would read that intent instead
		// of the student detail opened by item 1.
		list.performItemClick(row(list, 0), 0, 0);
		list.performItemClick(row(list, 1), 1, 1);
		assertEquals(TeacherScheduleStudentDetailActivity.class.getName(), started().getComponent().getClassName());
		d.findViewById(R.id.tcd_btn_search).performClick();
		assertEquals(TeacherScheduleStudentSearchActivity.class.getName(), started().getComponent().getClassName());
		back(main, d);
		// back() passes checkedCount to the main screen, whose Monday cell then shows 2.
		TestSupport.waitFor("count on timetable", () -> bean(grid(main).get(0).get(0)).getCheckedInCount() == 2);
		// the server kept both
		TeacherCourseDetailActivity again = teacherDetail(main);
		// A fresh detail loaded from the server still shows both check-ins among items 1 to 3.
		assertEquals(2, countChecked(again));
	}

	/** A student listed without family: the course detail lists its students, and a row reused for that kid shows no family. */
	@Test
	public void courseDetailStudentWithoutFamily() {
		// Before login, the server's schedule-detail answer is rewritten to drop the first
		// student's family list.
		stubserver.StubState.edit(TestSupport.server(), "/v1/teacher/myclassscheduledetail", b -> {
			com.alibaba.fastjson.JSONObject o = com.alibaba.fastjson.JSON.parseObject(b);
			o.getJSONArray("StudentsInClass").getJSONObject(0).remove("CustomerFamilyModels");
			return o.toJSONString();
		});
		ListView list = teacherDetail(TestSupport.login("13800000001", -1)).findViewById(R.id.tcd_listview_classmates);
		int with = -1, without = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof CustomerKidBean) {
				// Finds one kid with a family list and one without; items that are not kids are
				// skipped.
				if (kid(list, i).getCustomerList() == null) without = i; else with = i;
			}
		}
		// Passing the with-family row as convertView checks that reusing it clears the family text
		// instead of keeping the other kid's.
		View reused = list.getAdapter().getView(without, row(list, with), list);
		assertEquals("", ((TextView) reused.findViewById(R.id.cki_tv_customer)).getText().toString());
	}

	static int countChecked(TeacherCourseDetailActivity d) {
		ListView list = d.findViewById(R.id.tcd_listview_classmates);
		int n = 0;
		// Counts checked-in kids among adapter items 1 to 3.
		for (int i = 1; i < 4; i++) if (kid(list, i).IsCheckedIn) n++;
		return n;
	}

	@Test
	public void studentSearch() {
		MainActivity main = TestSupport.login("13800000001", -1);
		teacherDetail(main).findViewById(R.id.tcd_btn_search).performClick();
		TeacherScheduleStudentSearchActivity s = TestSupport.next(TeacherScheduleStudentSearchActivity.class);
		((EditText) s.findViewById(R.id.ksa_et_search)).setText("张");
		// The search screen's own first load, with no name, can answer after the search, so the
		// results are awaited by content.
		s.findViewById(R.id.ksa_tv_search).performClick();
		ListView list = ((PullToRefreshListView) s.findViewById(R.id.kca_listview_classmates)).getRefreshableView();
		// The pull-to-refresh list has header views, so data rows start at this index.
		int first = list.getHeaderViewsCount();
		// The screen's first load (no name) answers too; wait for the rows of the search.
		TestSupport.waitFor("results", () -> {
			// A missing adapter or fewer than two items means the rows have not arrived yet.
			if (list.getAdapter() == null || list.getAdapter().getCount() < 2) return false;
			for (int i = first; i < list.getAdapter().getCount(); i++) {
				Object row = list.getAdapter().getItem(i);
				// Any kid whose name lacks the 张 prefix means the unfiltered load is still on
				// show.
				if (row instanceof CustomerKidBean && !((CustomerKidBean) row).getName().startsWith("张")) return false;
			}
			return true;
		});
		CustomerKidBean kid = kid(list, first);
		row(list, first).findViewById(R.id.cki_btn_checked).performClick();
		TestSupport.waitFor("check-in", () -> kid.IsCheckedIn);
		row(list, first).findViewById(R.id.cki_btn_phone).performClick();
		// From the search screen, confirming the dialog places the call directly with ACTION_CALL.
		assertEquals(Intent.ACTION_CALL, call().getAction());
	}

	/** A check-in tapped while a search is on its way: the search still fills the list, and the check-in flips its kid once. */
	@Test
	public void checkInWhileSearching() {
		MainActivity main = TestSupport.login("13800000001", -1);
		teacherDetail(main).findViewById(R.id.tcd_btn_search).performClick();
		TeacherScheduleStudentSearchActivity s = TestSupport.next(TeacherScheduleStudentSearchActivity.class);
		ListView list = ((PullToRefreshListView) s.findViewById(R.id.kca_listview_classmates)).getRefreshableView();
		int first = list.getHeaderViewsCount();
		// Waits for the unfiltered first load, with at least three data rows and the progress
		// dialog closed.
		TestSupport.waitFor("first load", () -> list.getAdapter() != null && list.getAdapter().getCount() > first + 2 && !UiUtil.mProgressDialog.isShowing());
		int other = first;
		while (kid(list, other).getName().startsWith("张") || kid(list, other).IsCheckedIn) other++;
		// The loop picks the first kid the search will filter out who is not yet checked in, so
		// that kid's check-in can only come from the tap below.
		CustomerKidBean kid = kid(list, other);
		((EditText) s.findViewById(R.id.ksa_et_search)).setText("张");
		// The search starts and the check-in is tapped before either answers, so both requests are
		// in flight together.
		s.findViewById(R.id.ksa_tv_search).performClick();
		row(list, other).findViewById(R.id.cki_btn_checked).performClick();
		TestSupport.waitFor("search and check-in", () -> {
			// The test is done only when the tapped kid's bean is checked in and every listed kid
			// matches the search.
			if (!kid.IsCheckedIn || list.getAdapter().getCount() <= first) return false;
			for (int i = first; i < list.getAdapter().getCount(); i++) {
				Object row = list.getAdapter().getItem(i);
				if (row instanceof CustomerKidBean && !((CustomerKidBean) row).getName().startsWith("张")) return false;
			}
			return true;
		});
	}

	@Test
	public void studentFile() {
		MainActivity main = TestSupport.login("13800000001", -1);
		TeacherCourseDetailActivity d = teacherDetail(main);
		ListView list = d.findViewById(R.id.tcd_listview_classmates);
		String name = kid(list, 1).getName();
		list.performItemClick(row(list, 1), 1, 1);
		TeacherScheduleStudentDetailActivity f = TestSupport.next(TeacherScheduleStudentDetailActivity.class);
		// The file counts as loaded once the kid's name shows.
		TestSupport.waitFor("file", () -> text(f, R.id.tssd_tv_kid_name).contains(name));
		assertFalse(text(f, R.id.tssd_tv_customer_name).isEmpty());
		// The area line shows the seeded address.
		assertTrue(text(f, R.id.tssd_tv_area_value).contains("文一路88号"));
		assertTrue(((ViewGroup) f.findViewById(R.id.tssd_layout_progress)).getChildCount() > 0);
		f.findViewById(R.id.tssd_btn_call).performClick();
		// The file's call button opens the dialer with ACTION_DIAL rather than calling.
		assertEquals(Intent.ACTION_DIAL, call().getAction());
		f.findViewById(R.id.tssd_btn_sms).performClick();
		assertEquals(ChatActivity.class.getName(), started().getComponent().getClassName());
	}

	/** A student file whose first record lists no family: the kid's lessons still show. */
	@Test
	public void studentFileWithoutFamily() {
		MainActivity main = TestSupport.login("13800000001", -1);
		ListView list = teacherDetail(main).findViewById(R.id.tcd_listview_classmates);
		CustomerKidBean k = kid(list, 1);
		// Fetches the real file through the app's own HTTP client with the stored token. The first
		// record's family is then removed, and the server answers with that edited body from now
		// on.
		com.alibaba.fastjson.JSONArray file = com.alibaba.fastjson.JSON.parseArray(com.tellelix.babylon.http.BabylonHttp.getInstance().get(
				com.tellelix.babylon.constant.Url.TEACHER_SCHEDULE_STUDENT_DETAIL_URL + "organizationId=org1&branchSequenceNumber=1&MemberKidId=" + k.getMemberKidId(),
				DataUtil.getToken()).getResultStr());
		file.getJSONObject(0).remove("CustomerFamily");
		stubserver.StubState.answer(TestSupport.server(), "/v1/Teacher/TeacherStudentsFile", file.toJSONString());
		list.performItemClick(row(list, 1), 1, 1);
		TeacherScheduleStudentDetailActivity f = TestSupport.next(TeacherScheduleStudentDetailActivity.class);
		TestSupport.waitFor("lessons", () -> ((ViewGroup) f.findViewById(R.id.tssd_layout_progress)).getChildCount() > 0);
		assertTrue(text(f, R.id.tssd_tv_kid_name).contains(k.getName()));
	}

	/** The alarm goes off: its broadcast reaches the receiver the manifest declares. */
	static void fire(PendingIntent alarm) throws Exception {
		// send() fires the broadcast, and idling the main looper delivers it to the receiver.
		alarm.send();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void classReminders() throws Exception {
		MainActivity main = TestSupport.login("13800000002", 0);
		shows(main, THIS_WEEK);
		// next Monday's booked class gets a row and an alarm two hours before it
		drag(main.findViewById(R.id.ccf_sl_weekbar), -400);
		// The reminder row and its alarm are created asynchronously after the week loads, hence
		// the wait.
		CourseBean monday = bean(shows(main, NEXT_WEEK).get(0).get(0));
		TestSupport.waitFor("reminder", () -> reminder(monday) != -1 && alarmAt(reminder(monday)) != -1);
		int id = reminder(monday);
		assertEquals(begin(monday) - 2 * 3600000L, alarmAt(id));
		// the alarm posts the notification, which opens the app
		PendingIntent fired = null;
		// Finds the PendingIntent whose request code is the reminder id, so it can be fired by
		// hand.
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(main.getSystemService(AlarmManager.class)).getScheduledAlarms())
			if (shadowOf(a.operation).getRequestCode() == id) fired = a.operation;
		fire(fired);
		// The notification is posted under the same id as the reminder.
		Notification n = shadowOf(main.getSystemService(NotificationManager.class)).getNotification(id);
		// The text begins with the class start in local time, formatted MM月dd日.HH:mm.
		assertEquals(new SimpleDateFormat("MM月dd日.HH:mm").format(begin(monday)) + ",马上要开课了，请做好上课准备，别迟到哦。",
				n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The notification's tap opens the welcome screen.
		assertEquals(WelcomeActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// a reminder updated while its alarm is pending goes off with the new class name
		AlarmNotificationUtil.updateNotification(main, monday.getScheduleId(), monday.getOrganizationId(), monday.getBranchSequenceNumber(),
				monday.getBeginDateTimeUTC(), monday.getEndDateTimeUTC(), "书法班", monday.getOrganizationName());
		// The same pending alarm now shows the updated class name at the end of its title.
		fire(fired);
		assertTrue(shadowOf(main.getSystemService(NotificationManager.class)).getNotification(id).extras.getCharSequence(Notification.EXTRA_TITLE).toString().endsWith("/书法班"));
		// Settings: one hour before, then reminders off
		SettingActivity set = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The first choice in the lead-time popup is one hour. The alarm is then rescheduled at
		// begin minus 3,600,000 ms.
		set.findViewById(R.id.layout_notificationtime).performClick();
		ViewGroup hours = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
		hours.getChildAt(0).performClick();
		assertEquals("1小时", text(set, R.id.set_tv_time));
		TestSupport.waitFor("one hour before", () -> alarmAt(id) == begin(monday) - 3600000L);
		((CheckBox) set.findViewById(R.id.set_switch)).performClick();
		// Old notifications are cleared, so size() afterwards counts only what this firing posts
		// with reminders switched off.
		main.getSystemService(NotificationManager.class).cancelAll();
		fire(fired);
		assertEquals(0, shadowOf(main.getSystemService(NotificationManager.class)).size());
	}

	/** Records what a thread of the app leaves uncaught, which would crash the app. */
	static Throwable[] crashes() {
		// Replaces the process-wide default handler. Callers restore the previous one in finally
		// so later tests keep theirs.
		Throwable[] crash = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
		return crash;
	}

	/** A swipe while the reminders are on their way: each answer is read as what it is, and the reminders are set. */
	@Test
	public void swipeWhileRemindersLoad() throws Exception {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Throwable[] crash = crashes();
		try {
			MainActivity main = TestSupport.login("13800000002", 0);
			// The week's load asks for the reminders at its end; the server holds that call until after the swipe.
			long end = System.currentTimeMillis() + 15000;
			// Each idle runs while holding the server's lock, so the server cannot answer during
			// it. The loop ends once this week shows and the progress dialog exists and is closed.
			while (!THIS_WEEK.equals(names(grid(main))) || UiUtil.mProgressDialog == null || UiUtil.mProgressDialog.isShowing()) {
				assertTrue("week", System.currentTimeMillis() < end);
				synchronized (stubserver.StubState.lock(TestSupport.server())) {
					shadowOf(Looper.getMainLooper()).idle();
				}
				Thread.sleep(20);
			}
			// The swipe loads next week while the earlier reminders request can still answer. Each
			// answer must be parsed as its own request, and the reminder must still be set.
			drag(main.findViewById(R.id.ccf_sl_weekbar), -400);
			CourseBean monday = bean(shows(main, NEXT_WEEK).get(0).get(0));
			TestSupport.waitFor("reminder", () -> reminder(monday) != -1 && alarmAt(reminder(monday)) != -1);
			// settle lets the remaining tasks finish, so a late crash on a worker thread is caught
			// before the handler is restored.
			TestSupport.settle();
			assertEquals(null, crash[0]);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	/** Reminders answered with "null": none are set, and nothing crashes. */
	@Test
	public void remindersAnsweredNull() throws Exception {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Throwable[] crash = crashes();
		try {
			// The reminders endpoint answers with the JSON literal null.
			stubserver.StubState.answer(TestSupport.server(), "/v1/Customer/ScheduleNotificationList", "null");
			shows(TestSupport.login("13800000002", 0), THIS_WEEK);
			TestSupport.settle();
			// The looper keeps idling for up to 20 rounds of 50 ms, so a crash posted late still
			// shows up.
			for (int i = 0; i < 20 && crash[0] == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
			assertEquals(null, crash[0]);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	/** A failed fetch of the reminders leaves the loaded week on show. */
	@Test
	public void failedRemindersLeaveTheWeek() {
		// The reminders endpoint fails with status 500 and this message, which the app shows as a
		// toast.
		stubserver.StubState.fail(TestSupport.server(), "/v1/Customer/ScheduleNotificationList", 500, "提醒暂不可用");
		MainActivity main = TestSupport.login("13800000002", 0);
		shows(main, THIS_WEEK);
		TestSupport.waitFor("failed reminders", () -> "提醒暂不可用".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		// The retry layout must not replace the week that has already loaded.
		assertTrue(main.findViewById(R.id.lfl_layout).getVisibility() != View.VISIBLE);
	}

	/** Organizations answered without their list: the retry view shows, and the progress dialog goes. */
	@Test
	public void organizationsWithoutListShowRetry() {
		// The organizations answer carries only an empty kid array and no organization list.
		stubserver.StubState.answer(TestSupport.server(), "/v1/Organization/OrganizationBranchAndMemberKid", "{\"kid\":[]}");
		MainActivity main = TestSupport.login("13800000002", 0);
		TestSupport.waitFor("retry view", () -> main.findViewById(R.id.lfl_layout).getVisibility() == View.VISIBLE && !UiUtil.mProgressDialog.isShowing());
	}

	static CourseBean course(String name, String from, String to) {
		CourseBean c = new CourseBean();
		c.setClassTitleName(name);
		// Only name, begin and end are set, all on one fixed Monday, given as HH:mm.
		c.setBeginDateTimeUTC("2026-12-14T" + from + ":00");
		c.setEndDateTimeUTC("2026-12-14T" + to + ":00");
		return c;
	}

	static String days(List<DateBean> week) {
		StringBuilder s = new StringBuilder();
		// Each day prints as MM-dd; the first day of a month also appends its getDateMonth.
		for (DateBean d : week) s.append(d.getDateStr().substring(5)).append(d.getDateNum().equals("1") ? d.getDateMonth() : "").append(" ");
		return s.toString().trim();
	}

	@Test
	public void courseLayoutAndWeekArithmetic() {
		// A runs 09:00-10:00, B 09:30-11:00, C 10:30-12:00 and D 12:00-13:00.
		CourseBean a = course("A", "09:00", "10:00"), b = course("B", "09:30", "11:00"), c = course("C", "10:30", "12:00"), d = course("D", "12:00", "13:00");
		// day pages: a course joins the first column that has ended by its start
		ArrayList<ArrayList<CourseBean>> columns = new CourseCalculateUtil(new ArrayList<CourseBean>(Arrays.asList(a, b, c, d))).calculate();
		// A opens column 0, and B overlaps A, so it opens column 1. C starts at 10:30, after A
		// ends at 10:00, so it joins column 0. D starts at 12:00 just as C ends, and an equal time
		// counts as free.
		assertEquals(Arrays.asList(Arrays.asList(a, c, d), Arrays.asList(b)), columns);
		// Start and end are milliseconds, so one hour is 3,600,000.
		assertEquals(3600000L, a.getEndTime() - a.getStartTime());
		// week grid: overlapping courses become one cell headed by the first, ending with the last
		for (CourseBean x : Arrays.asList(a, b, c, d)) x.setBeanList(null);
		// Bean lists were cleared above, so the conflict pass starts with no groups. A overlaps B
		// and B overlaps C, so A heads one group. D starts exactly at C's end and stays alone.
		ArrayList<CourseBean> heads = new CourseCalculateUtil(new ArrayList<CourseBean>(Arrays.asList(a, b, c, d))).calculateConflict();
		assertEquals(Arrays.asList(a, d), heads);
		assertEquals(Arrays.asList(a, b, c), a.getBeanList());
		// The head's end is moved to the group's last end: A now ends at C's 12:00.
		assertEquals(c.getEndTime(), a.getEndTime());
		assertEquals(null, d.getBeanList());
		// the week runs Monday to Sunday, also from a Sunday and across a month end
		assertEquals("12-14 12-15 12-16 12-17 12-18 12-19 12-20", days(DateUtil.getWeekDays(DateUtil.string2Date("2026-12-20", "yyyy-MM-dd"))));
		// The week is Monday to Sunday, whether computed from the Sunday, the Monday, or a day
		// whose week runs into a new year and a new month.
		assertEquals("12-14 12-15 12-16 12-17 12-18 12-19 12-20", days(DateUtil.getWeekDays(DateUtil.string2Date("2026-12-14", "yyyy-MM-dd"))));
		assertEquals("12-28 12-29 12-30 12-31 01-0101月 01-02 01-03", days(DateUtil.getWeekDays(DateUtil.string2Date("2026-12-31", "yyyy-MM-dd"))));
		assertEquals(7, DateUtil.getWeekNew(DateUtil.string2Date("2026-12-20", "yyyy-MM-dd")));
		// Monday counts as 1 and Sunday as 7.
		assertEquals(1, DateUtil.getWeekNew(DateUtil.string2Date("2026-12-14", "yyyy-MM-dd")));
		// a week bar made in code scrolls when drawn
		new ScrollLayout(RuntimeEnvironment.getApplication()).computeScroll();
		// the request range and the day keys of the reply
		assertEquals("2026-12-20T23:59:59", DateUtil.changeUtcTimeString("2026-12-20", 23, 59, 59));
		// changeUtcTimeString puts the given hour, minute and second on the date string.
		assertEquals("2026-12-14T00:00:00", DateUtil.changeUtcTimeString("2026-12-14", 0, 0, 0));
		long offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
		String local = new SimpleDateFormat("MM.dd  HH:mm").format(DateUtil.string2Date("2026-12-14T09:00:00", DateUtil.UTC_FORMAT).getTime() + offset);
		// The times are shifted by the current zone offset. In a zone at +8 hours, 09:00 to 10:30
		// UTC prints as 17:00-18:30 after the MM.dd date.
		assertEquals(local + "-" + new SimpleDateFormat("HH:mm").format(DateUtil.string2Date("2026-12-14T10:30:00", DateUtil.UTC_FORMAT).getTime() + offset),
				DateUtil.getCourseDateStr(DateUtil.string2Date("2026-12-14T09:00:00", DateUtil.UTC_FORMAT), DateUtil.string2Date("2026-12-14T10:30:00", DateUtil.UTC_FORMAT)));
	}

	@Test
	public void bookingStateOnTheCell() {
		MainActivity main = TestSupport.login("13800000002", 0);
		shows(main, THIS_WEEK);
		drag(main.findViewById(R.id.ccf_sl_weekbar), -400);
		View cell = shows(main, NEXT_WEEK).get(0).get(0);
		CourseBean monday = bean(cell);
		// The booked class's cell shows its state image.
		assertEquals(View.VISIBLE, cell.findViewById(R.id.cwc_iv_state).getVisibility());
		TestSupport.waitFor("reminder", () -> reminder(monday) != -1);
		// cancel: no mark, one seat fewer booked, no reminder
		CustomerCourseDetailActivity d = detail(cell);
		// On a booked class the same button cancels.
		assertEquals(d.getString(R.string.booked_cancel), text(d, R.id.ccd_btn_booked));
		book(d);
		back(main, d);
		cell = shows(main, "少儿绘画A班,||少儿绘画A班,|||||").get(0).get(0);
		assertEquals(View.GONE, cell.findViewById(R.id.cwc_iv_state).getVisibility());
		assertEquals(0, monday.getBookedCount());
		// Cancelling updates the bean in place to a booked count of 0, and deletes the reminder
		// row.
		assertEquals(-1, reminder(monday));
		// book again: marked, counted, reminded
		d = detail(cell);
		assertEquals(d.getString(R.string.booked_confirm), text(d, R.id.ccd_btn_booked));
		book(d);
		back(main, d);
		cell = shows(main, NEXT_WEEK).get(0).get(0);
		assertEquals(View.VISIBLE, cell.findViewById(R.id.cwc_iv_state).getVisibility());
		assertEquals(1, monday.getBookedCount());
		// Booking again restores the mark, the count and the reminder.
		assertTrue(reminder(monday) != -1);
	}

	@Test
	public void reminderTimeFromLeadTime() {
		Context ctx = RuntimeEnvironment.getApplication();
		long offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
		// Subtracting the zone offset turns local now into UTC before formatting, so in5Days is a
		// UTC string five days ahead.
		String in5Days = DateUtil.date2String(new Date(System.currentTimeMillis() - offset + 5 * 86400000L), DateUtil.UTC_FORMAT);
		long start = DateUtil.utc2Local(DateUtil.string2Date(in5Days, DateUtil.UTC_FORMAT));
		// The fourth argument is the lead time in hours, so with id 7 the alarm fires at start
		// minus 2 hours.
		AlarmUtil.setAlarm(ctx, in5Days, 7, 2, "钢琴启蒙班", "s3", "org1", "1", "阳光", in5Days);
		assertEquals(start - 2 * 3600000L, alarmAt(7));
		// setting it again replaces it
		AlarmUtil.setAlarm(ctx, in5Days, 7, 3, "钢琴启蒙班", "s3", "org1", "1", "阳光", in5Days);
		// Setting id 7 again replaces the alarm: it now fires 3 hours before, and only one alarm
		// is scheduled.
		assertEquals(start - 3 * 3600000L, alarmAt(7));
		assertEquals(1, shadowOf(ctx.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
		AlarmUtil.cancelAlarm(ctx, 7);
		assertEquals(-1, alarmAt(7));
		// a class in an hour with a two-hour lead is not reminded
		String inAnHour = DateUtil.date2String(new Date(System.currentTimeMillis() - offset + 3600000L), DateUtil.UTC_FORMAT);
		// A start one hour away minus a two-hour lead lies in the past, so no alarm is set.
		AlarmUtil.setAlarm(ctx, inAnHour, 8, 2, "钢琴启蒙班", "s3", "org1", "1", "阳光", inAnHour);
		assertEquals(-1, alarmAt(8));
		// a stored reminder takes the lead time from Settings
		DataUtil.addSpIntData("notificationtime", 1);
		// The notificationtime preference of 1 gives start minus one hour. The request code is
		// getNotificationId for the same keys.
		AlarmNotificationUtil.addNotification(ctx, "s3", "org1", "1", "钢琴启蒙班", in5Days, in5Days, "阳光");
		assertEquals(start - 3600000L, alarmAt(AlarmNotificationUtil.getNotificationId("s3", "org1", "1")));
	}

	@Test
	public void alarmReceiverPostsOnlyWhenOnNamedAndLoggedIn() {
		Context ctx = RuntimeEnvironment.getApplication();
		NotificationManager nm = ctx.getSystemService(NotificationManager.class);
		Intent alarm = new Intent(ctx, AlarmReceiver.class).putExtra("cname", "钢琴启蒙班").putExtra("oname", "阳光")
				.putExtra("time", "2027-01-04T10:00:00").putExtra("id", 3);
		// A non-empty token counts as logged in, so this first broadcast posts a notification
		// titled organization/class.
		DataUtil.addSpStringData("token", "Bearer x");
		new AlarmReceiver().onReceive(ctx, alarm);
		assertEquals("阳光/钢琴启蒙班", shadowOf(nm).getNotification(3).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		nm.cancelAll();
		// Three broadcasts follow that must post nothing: one with reminders off, one with an
		// empty class name, and one with an empty token.
		DataUtil.addSpBooleanData("classnotification", false);
		new AlarmReceiver().onReceive(ctx, alarm);
		// The switch is turned back on, so the next broadcast tests only the empty name.
		DataUtil.addSpBooleanData("classnotification", true);
		new AlarmReceiver().onReceive(ctx, new Intent(alarm).putExtra("cname", ""));
		DataUtil.addSpStringData("token", "");
		new AlarmReceiver().onReceive(ctx, alarm);
		// Size 0 shows that none of the three posted.
		assertEquals(0, shadowOf(nm).size());
	}
}
