/*
 * Robolectric tests for the parent and teacher me tab and the screens it links to, plus static
 * helpers that EventTest imports. setUp starts the stub server and stores the guide flag before
 * any screen is built; tearDown stops the server. Tests log in through me or TestSupport.login,
 * wait on TestSupport.waitFor for background loads, and read list rows through their adapters.
 * Several tests compare a screen with JSON fetched from the same server through get, so
 * expectations follow the stub data; others reshape the stub's answers with StubState before the
 * screen asks for them.
 */
package com.tellelix.babylon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tellelix.babylon.activity.*;
import com.tellelix.babylon.constant.DataConstant;
import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshListView;
import com.tellelix.babylon.http.BabylonHttp;
import com.tellelix.babylon.util.DataUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubState;

@RunWith(RobolectricTestRunner.class)
public class PersonTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		// Stored before any activity is built, so each screen reads the flag as already set.
		DataUtil.addSpBooleanData("guide", true);
	}

	@After
	public void tearDown() {
		TestSupport.stopServer();
	}

	/** Logs in and opens the "me" tab. */
	static MainActivity me(String phone, int kid) {
		// A negative kid marks a teacher login here: the wait then checks the stored member name,
		// and otherwise the kid's age, to know the profile was saved.
		MainActivity main = TestSupport.login(phone, kid);
		TestSupport.waitFor("profile stored", () -> !DataUtil.getSpStringData(kid < 0 ? "member_name" : "member_kid_age").isEmpty());
		((RadioGroup) main.findViewById(R.id.main_rg_tabs)).getChildAt(2).performClick();
		TestSupport.waitFor("me tab", () -> main.findViewById(R.id.title) != null);
		return main;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks each link and checks the screen it starts. */
	static void links(Activity a, Object... idAndClass) {
		// Arguments alternate an Integer view id and the Class expected to start; an odd count
		// throws ArrayIndexOutOfBoundsException, and a click that starts nothing gives a null
		// intent and a NullPointerException.
		for (int i = 0; i < idAndClass.length; i += 2) {
			a.findViewById((Integer) idAndClass[i]).performClick();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(((Class<?>) idAndClass[i + 1]).getName(), next.getComponent().getClassName());
		}
	}

	/** Taps the head, picks the gallery, then answers the gallery and the crop as the system would; returns the cropped bitmap. */
	static Bitmap changeHead(MainActivity main, int headId) {
		main.findViewById(headId).performClick();
		// Item 1, the second entry of the chooser dialog, picks the gallery.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		ShadowActivity sa = shadowOf(main);
		ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
		// Answers the pick with a content URI; the screen is then expected to start a crop for
		// result, which the next lines check.
		sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Bitmap bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0xff336699);
		// The crop answer carries the bitmap under data, and the same object is returned so
		// callers can check the head drawable by identity.
		sa.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", bmp));
		return bmp;
	}

	/** Row i of a list, drawn by its adapter (headers skipped). */
	static View row(ListView lv, int i) {
		// A null convertView makes the adapter build a new view each time, so a view fetched
		// earlier does not show later changes; adding the header count turns a data index into an
		// adapter position.
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
	}

	static void click(ListView lv, int i) {
		// The item id passed is the data index i.
		lv.performItemClick(row(lv, i), lv.getHeaderViewsCount() + i, i);
	}

	static ListView list(Activity a, int id) {
		View v = a.findViewById(id);
		// Accepts either the pull-to-refresh wrapper or a plain ListView under the id.
		return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
	}

	static int count(ListView lv) {
		// Returns 0 before any adapter is set, so waits can poll before the first load; for
		// example an adapter count of 12 with one header and one footer gives 10.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** The next screen, once its delayed first load has run. */
	static <T extends Activity> T open(Class<T> cls) {
		// Idles 200 ms of virtual time so first loads posted with a delay up to that length have
		// run.
		T a = TestSupport.next(cls);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
		return a;
	}

	/** The first session cell of a teacher's class record row. */
	static View cell(ListView rec, int i) {
		// Position 0 of the row's session grid.
		android.widget.GridView gv = (android.widget.GridView) row(rec, i).findViewById(R.id.tcri_gv_classstatus);
		return gv.getAdapter().getView(0, null, gv);
	}

	/** Whether the teacher's records show last month's sessions. */
	static boolean lastMonthShown(ListView rec) {
		// Compares the first cell's day text with the previous month by the device clock, as two
		// digits and a dot, so month 2 gives 02.; with no rows it is false.
		return count(rec) > 0 && ((TextView) cell(rec, 0).findViewById(R.id.tcrgi_tv_day)).getText().toString()
				.startsWith(java.time.LocalDate.now().minusMonths(1).format(java.time.format.DateTimeFormatter.ofPattern("MM.")));
	}

	static String get(String url) {
		// A blocking request with the stored token, letting a test read the same data a screen
		// shows.
		return BabylonHttp.getInstance().get(url, DataUtil.getToken()).getResultStr();
	}

	@Test
	public void parentMeTab() {
		MainActivity main = me("13800000002", 0);
		// The kid line shows the name followed by the age in years.
		TestSupport.waitFor("kid name", () -> text(main, R.id.cuskid_name).matches("张小明 \\d+岁.*"));
		// Parents do not get the role switch.
		assertEquals(View.GONE, main.findViewById(R.id.layout_role_change).getVisibility());
		links(main, R.id.layout_LearningPlan, PersonClassDetailActivity.class, R.id.layout_customerclassrecord, MyClassListActivity.class,
				R.id.layout_customactivity, ActivityActivity.class, R.id.layout_address, CustomerAddressBookActivity.class,
				R.id.image_customer_setting, SettingActivity.class);

		Bitmap bmp = changeHead(main, R.id.layout_person_setting);
		ImageView head = (ImageView) main.findViewById(R.id.imagekidhead);
		TestSupport.waitFor("new head", () -> head.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) head.getDrawable()).getBitmap() == bmp);
		// The uploaded head is checked on the server: the kid's stored image URL points under the
		// upload path and fetches with status 200 without a token.
		String url = JSON.parseObject(get(Url.MEMBERSHIP_FAMILYANDKID_URL)).getJSONArray("MemberKid").getJSONObject(0).getString("ImageUrl");
		assertTrue(url, url.contains("/files/up/"));
		assertEquals(200, BabylonHttp.getInstance().get(url, null).getStatus());

		main.findViewById(R.id.layout_my_change_kid).performClick();
		TestSupport.waitFor("kid popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup kids = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
		// Child 2 of the popup's first group is the kid chosen below.
		assertEquals("张小红", ((TextView) ((ViewGroup) kids.getChildAt(2)).getChildAt(0)).getText().toString());
		kids.getChildAt(2).performClick();
		// Choosing the kid stores its id 202 at once, and a new MainActivity is started.
		assertEquals("202", DataUtil.getKid());
		MainActivity again = TestSupport.next(MainActivity.class);
		// Waits on the shared organization list, which holds one entry once kid 202's data has
		// loaded.
		TestSupport.waitFor("kid 202 loaded", () -> DataConstant.mOrganizations.size() == 1);
		((RadioGroup) again.findViewById(R.id.main_rg_tabs)).getChildAt(2).performClick();
		TestSupport.waitFor("me tab", () -> again.findViewById(R.id.cuskid_name) != null);
		assertTrue(text(again, R.id.cuskid_name).matches("张小红 \\d+岁.*"));
		again.findViewById(R.id.layout_kid_class).performClick();
		PopupWindow course = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(course.isShowing());
		((ViewGroup) course.getContentView()).getChildAt(0).performClick();
		// Picking the first course entry sets the class label.
		assertEquals("显示当前", text(again, R.id.my_class));
	}

	@Test
	public void teacherMeTab() {
		// This account lands on a role chooser instead of going straight to the main screen.
		TestSupport.login("13800000003", "123456");
		ChooseStatusActivity cs = TestSupport.next(ChooseStatusActivity.class);
		cs.findViewById(R.id.cs_rb_teacher).performClick();
		cs.findViewById(R.id.cs_btn_ok).performClick();
		MainActivity main = TestSupport.next(MainActivity.class);
		((RadioGroup) main.findViewById(R.id.main_rg_tabs)).getChildAt(2).performClick();
		TestSupport.waitFor("teacher name", () -> main.findViewById(R.id.teacher_name) != null && text(main, R.id.teacher_name).equals("李华"));
		Bitmap bmp = changeHead(main, R.id.layout_person_mycenter);
		ImageView head = (ImageView) main.findViewById(R.id.ivhead);
		TestSupport.waitFor("new head", () -> head.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) head.getDrawable()).getBitmap() == bmp);
		// The new head's URL is read back from the person detail, which holds it under ImageValue.
		String url = JSON.parseObject(get(Url.PERSON_DETAIL_URL)).getString("ImageValue");
		assertTrue(url, url.contains("/files/up/"));
		main.findViewById(R.id.layout_teacher_class).performClick();
		PopupWindow course = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(course.isShowing());
		((ViewGroup) course.getContentView()).getChildAt(0).performClick();
		assertEquals("显示当前", text(main, R.id.my_class));
		links(main, R.id.layout_my_student, PersonMyStudentActivity.class, R.id.layout_my_class, PersonMyClassActivity.class,
				R.id.layout_teacherclassrecord, MyClassListActivity.class, R.id.layout_teacheractivity, ActivityActivity.class,
				R.id.image_setting, SettingActivity.class, R.id.layout_my_change, ChooseOneKidActicity.class);
		// Choosing the teacher role stored role 1.
		assertEquals("1", DataUtil.getRole());
	}

	@Test
	public void teacherClasses() {
		me("13800000001", -1).findViewById(R.id.layout_my_class).performClick();
		ListView lv = list(TestSupport.next(PersonMyClassActivity.class), R.id.lv_teacherdetail);
		TestSupport.waitFor("classes", () -> count(lv) == 1);
		View r = row(lv, 0);
		assertEquals("阳光艺术培训中心", ((TextView) r.findViewById(R.id.school)).getText().toString());
		ViewGroup classes = (ViewGroup) r.findViewById(R.id.lin_class);
		// The class area holds two children, and the class name sits in the first child of child
		// 1.
		assertEquals(2, classes.getChildCount());
		assertEquals("钢琴启蒙班", ((TextView) ((ViewGroup) classes.getChildAt(1)).getChildAt(0)).getText().toString());
	}

	@Test
	public void teacherStudents() {
		me("13800000001", -1).findViewById(R.id.layout_my_student).performClick();
		PersonMyStudentActivity a = TestSupport.next(PersonMyStudentActivity.class);
		ListView lv = list(a, R.id.layout_lv_stu);
		// The stub has five students for this teacher.
		TestSupport.waitFor("students", () -> count(lv) == 5);
		View r = row(lv, 0);
		assertEquals("少儿绘画A班--阳光艺术培训中心", ((TextView) r.findViewById(R.id.Tv_class)).getText().toString());
		assertTrue(((TextView) r.findViewById(R.id.customer_name)).getText().toString().contains("张敏"));
		assertTrue(((TextView) r.findViewById(R.id.kid_location)).getText().toString().startsWith("地区："));
		((TextView) a.findViewById(R.id.ksa_et_search)).setText("赵");
		a.findViewById(R.id.ksa_tv_search).performClick();
		// The search narrows the list to two rows.
		TestSupport.waitFor("search", () -> count(lv) == 2);
		click(lv, 1);
		Intent file = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TeacherScheduleStudentDetailActivity.class.getName(), file.getComponent().getClassName());
		// Opening a student passes its kid id under memberKidId.
		assertEquals("205", file.getStringExtra("memberKidId"));
	}

	/** A student with no family recorded shows no parents and no address. */
	@Test
	public void teacherStudentWithoutFamily() {
		// Adds one kid without a family, so the list grows from five to six and that kid is row 3.
		StubState.kidWithoutFamily(TestSupport.server());
		me("13800000001", -1).findViewById(R.id.layout_my_student).performClick();
		ListView lv = list(TestSupport.next(PersonMyStudentActivity.class), R.id.layout_lv_stu);
		TestSupport.waitFor("students", () -> count(lv) == 6);
		View r = row(lv, 3);
		assertTrue(((TextView) r.findViewById(R.id.kid_name)).getText().toString().startsWith("孙小北"));
		// With no family, parent and location texts are empty, not placeholders.
		assertEquals("", ((TextView) r.findViewById(R.id.customer_name)).getText().toString());
		assertEquals("", ((TextView) r.findViewById(R.id.kid_location)).getText().toString());
	}

	/** After a page more, a search tapped twice shows its matches once. */
	@Test
	public void teacherStudentsSearchAfterMore() {
		// With six extra students the list holds 11: a first page of 10 and a second page of 1.
		StubState.grow(TestSupport.server(), 6);
		me("13800000001", -1).findViewById(R.id.layout_my_student).performClick();
		PersonMyStudentActivity a = TestSupport.next(PersonMyStudentActivity.class);
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.layout_lv_stu);
		ListView lv = ptr.getRefreshableView();
		TestSupport.waitFor("first page", () -> count(lv) == 10);
		// Sends the idle scroll state directly to trigger the next page without moving the list.
		ptr.onScrollStateChanged(lv, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestSupport.waitFor("second page", () -> count(lv) == 11);
		((TextView) a.findViewById(R.id.ksa_et_search)).setText("学生");
		a.findViewById(R.id.ksa_tv_search).performClick();
		// The search button is tapped twice before anything settles.
		a.findViewById(R.id.ksa_tv_search).performClick();
		TestSupport.settle();
		// Six matches, not twelve, so the second tap's answer did not append to the first.
		assertEquals(6, count(lv));
	}

	@Test
	public void parentClassRecords() {
		me("13800000002", 0).findViewById(R.id.layout_customerclassrecord).performClick();
		MyClassListActivity schools = open(MyClassListActivity.class);
		ListView lv = list(schools, R.id.mcl_lv);
		TestSupport.waitFor("schools", () -> count(lv) == 2);
		click(lv, 0);
		ListView files = list(open(CustomerClassRecordActivity.class), R.id.tcra_lv);
		TestSupport.waitFor("class files", () -> count(files) == 1);
		View r = row(files, 0);
		assertEquals("少儿绘画A班", ((TextView) r.findViewById(R.id.ccri_tv_classname)).getText().toString());
		// The class record row shows the total count from the stub, 24.
		assertEquals("总数  24", ((TextView) r.findViewById(R.id.ccri_tv_all)).getText().toString());
		assertTrue(((TextView) r.findViewById(R.id.ccri_tv_totaltime)).getText().toString().matches("开始 20\\d\\d\\.\\d\\d\\.\\d\\d/结束 20.*"));
		r.findViewById(R.id.ccri_layout_open).performClick();
		android.widget.GridView gv = (android.widget.GridView) r.findViewById(R.id.ccri_gv_classstatus);
		// Opening a row loads its sessions, so the test waits until the grid is shown and has an
		// adapter.
		TestSupport.waitFor("sessions", () -> gv.getVisibility() == View.VISIBLE && gv.getAdapter() != null);
		View cell = gv.getAdapter().getView(0, null, gv);
		assertEquals("王丽", ((TextView) cell.findViewById(R.id.tcrgi_tv_count)).getText().toString());
		assertTrue(((TextView) cell.findViewById(R.id.tcrgi_tv_day)).getText().toString().matches("\\d\\d\\.\\d\\d"));
	}

	/** A row whose grid hid while its sessions loaded shows the grid when it is reused for a row already loaded. */
	@Test
	public void parentClassRecordRowsReused() {
		// A parent account whose one school has two class files.
		me("13800000005", 0).findViewById(R.id.layout_customerclassrecord).performClick();
		ListView lv = list(open(MyClassListActivity.class), R.id.mcl_lv);
		TestSupport.waitFor("schools", () -> count(lv) == 1);
		click(lv, 0);
		ListView files = list(open(CustomerClassRecordActivity.class), R.id.tcra_lv);
		TestSupport.waitFor("class files", () -> count(files) == 2);
		View first = row(files, 0);
		first.findViewById(R.id.ccri_layout_open).performClick();
		TestSupport.waitFor("sessions", () -> first.findViewById(R.id.ccri_gv_classstatus).getVisibility() == View.VISIBLE);
		View second = row(files, 1);
		second.findViewById(R.id.ccri_layout_open).performClick();
		// The second row's sessions are still loading right after the tap, so its grid is hidden.
		assertEquals(View.GONE, second.findViewById(R.id.ccri_gv_classstatus).getVisibility());
		// Passes the second row's view as convertView for position 0, whose sessions are loaded,
		// so the reused view must show its grid again.
		View reused = files.getAdapter().getView(files.getHeaderViewsCount(), second, files);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.ccri_gv_classstatus).getVisibility());
	}

	/** A refresh that finds no schools any more takes the old rows off the list. */
	@Test
	public void parentClassRecordsRefreshToNone() {
		me("13800000002", 0).findViewById(R.id.layout_customerclassrecord).performClick();
		MyClassListActivity schools = open(MyClassListActivity.class);
		ListView lv = list(schools, R.id.mcl_lv);
		TestSupport.waitFor("schools", () -> count(lv) == 2);
		// Makes the stub answer the school list with an empty array from now on.
		StubState.answer(TestSupport.server(), "/v1/Customer/CustomerKidOrganizationHistory", "[]");
		((PullToRefreshListView) schools.findViewById(R.id.mcl_lv)).doPullRefreshing(false, 0);
		TestSupport.waitFor("no schools", () -> "没有学校列表".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		// Only headers and footers remain counted, so no school rows are left after the refresh.
		assertEquals(lv.getHeaderViewsCount() + lv.getFooterViewsCount(), lv.getCount());
	}

	/** Per class: name, hours, start date, then took/count, the bar at took*100/count and the on-track mark, as the server counts them. */
	@Test
	public void learningProgress() {
		me("13800000002", 0).findViewById(R.id.layout_LearningPlan).performClick();
		LinearLayout rows = (LinearLayout) TestSupport.next(PersonClassDetailActivity.class).findViewById(R.id.lauout_schedule);
		// The schedule is one row per school and six rows per class file; 14 rows fit, for
		// example, two schools with one file each.
		TestSupport.waitFor("progress rows", () -> rows.getChildCount() == 14);
		assertEquals("阳光艺术培训中心", ((TextView) rows.getChildAt(0)).getText().toString());
		assertEquals("课程名称    少儿绘画A班", ((TextView) rows.getChildAt(1)).getText().toString());
		assertEquals("总课时数    24", ((TextView) rows.getChildAt(2)).getText().toString());
		assertTrue(((TextView) rows.getChildAt(3)).getText().toString().matches("开始时间    20\\d\\d-\\d\\d-\\d\\d"));
		com.alibaba.fastjson.JSONArray orgs = JSON.parseArray(get(Url.CUSTOMER_DETAIL_URL + "memberKidId=201&deviceInfo="));
		// at is the index of the school row in view; the class rows follow it, with the bar at
		// at+3 and the mark at at+4.
		int at = 0;
		for (int i = 0; i < orgs.size(); i++) {
			at++;
			// Only the first OrganizationCusKid entry of each school is read.
			for (Object o : orgs.getJSONObject(i).getJSONArray("OrganizationCusKid").getJSONObject(0).getJSONArray("StudentClassFileInfo")) {
				com.alibaba.fastjson.JSONObject f = (com.alibaba.fastjson.JSONObject) o;
				int took = f.getIntValue("TookClass"), all = f.getIntValue("ClassCount");
				ViewGroup bar = (ViewGroup) rows.getChildAt(at + 3), mark = (ViewGroup) rows.getChildAt(at + 4);
				// Integer division: 5 of 24 taken gives 20; a zero class count would throw
				// ArithmeticException here.
				assertEquals(took * 100 / all, ((android.widget.ProgressBar) bar.getChildAt(1)).getProgress());
				assertEquals(took + "/" + all, ((TextView) bar.getChildAt(2)).getText().toString());
				int icon = f.getBooleanValue("ClassCountType") ? R.drawable.ic_progress_good : R.drawable.ic_progress_bad;
				// Drawable instances differ, so their constant states are compared to check that
				// the same resource is shown.
				assertEquals(RuntimeEnvironment.getApplication().getResources().getDrawable(icon).getConstantState(), ((ImageView) mark.getChildAt(1)).getDrawable().getConstantState());
				// After two schools with one file each, at runs 1, 7, 8, 14, which the final check
				// expects.
				at += 6;
			}
		}
		assertEquals(14, at);
	}

	/** A class file without its taken count: the screen counts none taken. */
	@Test
	public void learningProgressWithoutTakenCount() {
		MainActivity main = me("13800000002", 0);
		com.alibaba.fastjson.JSONArray orgs = JSON.parseArray(get(Url.CUSTOMER_DETAIL_URL + "memberKidId=201&deviceInfo="));
		// Removes TookClass from the first class file of the first school and serves the result as
		// the stub's answer.
		orgs.getJSONObject(0).getJSONArray("OrganizationCusKid").getJSONObject(0).getJSONArray("StudentClassFileInfo").getJSONObject(0).remove("TookClass");
		StubState.answer(TestSupport.server(), "/v1/Customer/CustomerDetail", orgs.toJSONString());
		main.findViewById(R.id.layout_LearningPlan).performClick();
		LinearLayout rows = (LinearLayout) TestSupport.next(PersonClassDetailActivity.class).findViewById(R.id.lauout_schedule);
		TestSupport.waitFor("progress rows", () -> rows.getChildCount() == 14);
		// Child 4 is the first class file's bar row: school row 0, then name, hours and start at 1
		// to 3.
		assertEquals("0/24", ((TextView) ((ViewGroup) rows.getChildAt(4)).getChildAt(2)).getText().toString());
	}

	/** The teacher's records of last month: classes come in the server's order reversed, each with its sums and sessions, and the totals add them up. */
	@Test
	public void teacherClassRecords() {
		// Calls grow with 0 before the records load.
		StubState.grow(TestSupport.server(), 0);
		me("13800000001", -1).findViewById(R.id.layout_teacherclassrecord).performClick();
		ListView lv = list(open(MyClassListActivity.class), R.id.mcl_lv);
		TestSupport.waitFor("schools", () -> count(lv) == 1);
		click(lv, 0);
		TeacherClassRecordActivity a = TestSupport.next(TeacherClassRecordActivity.class);
		ListView rec = list(a, R.id.tcra_lv);
		// This month's totals are filled before switching, so the later wait sees only the change
		// to last month.
		TestSupport.waitFor("this month", () -> !text(a, R.id.tcrh_tv_totalclasscount).isEmpty());
		a.findViewById(R.id.tcra_layout_right).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.tcra_layout_last).getVisibility());
		// Fetches last month's records for org1, branch 1, with OrderedField keeping the JSON key
		// order, which gives the server's class order.
		com.alibaba.fastjson.JSONObject last = JSON.parseObject(get(Url.MY_CLASS_RECORD_TEACHER_URL + "date=" + com.tellelix.babylon.util.DateUtil.getLastUtcTimeStr()
				+ "&organizationId=org1&branchSequenceNumber=1"), com.alibaba.fastjson.parser.Feature.OrderedField);
		TestSupport.waitFor("last month", () -> lastMonthShown(rec));
		assertEquals(last.getString("ClassCount"), text(a, R.id.tcrh_tv_totalclasscount));
		assertEquals(last.getString("CheckedInCount"), text(a, R.id.tcrh_tv_totalcheckcount));
		java.util.List<String> names = new java.util.ArrayList<String>(last.getJSONObject("Data").keySet());
		// The stub's last month has three classes.
		assertEquals(3, names.size());
		java.util.Collections.reverse(names);
		int classes = 0;
		for (int i = 0; i < names.size(); i++) {
			View r = row(rec, i);
			com.alibaba.fastjson.JSONObject c = last.getJSONObject("Data").getJSONObject(names.get(i));
			assertEquals(names.get(i), ((TextView) r.findViewById(R.id.tcri_tv_classname)).getText().toString());
			assertEquals("课时数  " + c.getString("ClassCount"), ((TextView) r.findViewById(R.id.tcri_tv_classcount)).getText().toString());
			assertEquals("签到数  " + c.getString("CheckedInCount"), ((TextView) r.findViewById(R.id.tcri_tv_checkcount)).getText().toString());
			// The session grid always holds a multiple of seven cells, whole weeks.
			assertEquals(0, ((android.widget.GridView) r.findViewById(R.id.tcri_gv_classstatus)).getAdapter().getCount() % 7);
			// The first cell shows the first session's student count followed by a suffix.
			assertEquals(c.getJSONArray("Data").getJSONObject(0).getString("StudentCount") + "人", ((TextView) cell(rec, i).findViewById(R.id.tcrgi_tv_count)).getText().toString());
			classes += c.getIntValue("ClassCount");
		}
		// The header's total class count equals the sum of the per-class counts.
		assertEquals(last.getString("ClassCount"), String.valueOf(classes));
	}

	/** A class whose sessions the answer leaves out draws with an empty grid. */
	@Test
	public void teacherClassRecordWithoutSessions() {
		// The sums bean is built from JSON with no Data field, so the class carries no sessions.
		com.tellelix.babylon.bean.RecordTeacherBean sums = JSON.parseObject("{\"ClassCount\":\"0\",\"CheckedInCount\":\"0\"}", com.tellelix.babylon.bean.RecordTeacherBean.class);
		// The adapter runs in a bare Activity, without any screen of the app.
		Activity a = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
		View r = new com.tellelix.babylon.adapter.RecordTeacherAdapter(a, java.util.Arrays.asList(new com.tellelix.babylon.bean.RecordTeacherBean("书法班", sums))).getView(0, null, new ListView(a));
		// With no sessions the grid adapter has no cells.
		assertEquals(0, ((android.widget.GridView) r.findViewById(R.id.tcri_gv_classstatus)).getAdapter().getCount());
	}
}
