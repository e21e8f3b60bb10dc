/*
 * Robolectric tests for the event list, event detail and enrolment list screens, run against the
 * stub server that PersonTest's setUp starts. Each test logs in through the static helpers
 * borrowed from PersonTest and opens the events screen. It waits on TestSupport.waitFor for the
 * background loads, then drives views by id and checks texts, started intents, toasts and dialogs.
 * Some tests first rewrite the stub's canned answers through StubState, so the screen's later
 * requests see the altered JSON. ptr and scrollEnd reach the pull-to-refresh wrapper around a
 * ListView to trigger the next-page load that fires when the list idles at its end.
 */
package com.tellelix.babylon;

import static com.tellelix.babylon.PersonTest.count;
import static com.tellelix.babylon.PersonTest.list;
import static com.tellelix.babylon.PersonTest.me;
import static com.tellelix.babylon.PersonTest.open;
import static com.tellelix.babylon.PersonTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tellelix.babylon.activity.ActivityActivity;
import com.tellelix.babylon.activity.EnrollListActivity;
import com.tellelix.babylon.activity.EventDetailActivity;
import com.tellelix.babylon.activity.MainActivity;
import com.tellelix.babylon.activity.PersonMyStudentActivity;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubState;

@RunWith(RobolectricTestRunner.class)
public class EventTest {
	/**
	 * Kept only so its setUp can be reused, which starts the server and stores the guide flag, so
	 * every test here begins in the same state as PersonTest's tests.
	 */
	private final PersonTest person = new PersonTest();

	@Before
	public void setUp() throws Exception {
		person.setUp();
	}

	@After
	public void tearDown() {
		// Pairs with the server start in person.setUp; without it the next test's start would meet
		// a server still running.
		TestSupport.stopServer();
	}

	/**
	 * Throws ClassCastException if the id names a non-text view, and NullPointerException if the
	 * row has no such view.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Logs in as a parent with kid index 0, taps the events entry on the me tab, and returns the
	 * screen once open has idled the main looper long enough for its delayed first load.
	 */
	static ActivityActivity events() {
		me("13800000002", 0).findViewById(R.id.layout_customactivity).performClick();
		return open(ActivityActivity.class);
	}

	static Intent started() {
		// Each call takes one intent off Robolectric's queue of started activities, so a second
		// call sees the next one, or null when none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static PullToRefreshListView ptr(ListView lv) {
		// Climbs from the inner ListView to the PullToRefreshListView holding it; if there is
		// none, p becomes null, the instanceof test fails, and the loop ends in a
		// NullPointerException.
		android.view.ViewParent p = lv.getParent();
		while (!(p instanceof PullToRefreshListView)) p = p.getParent();
		return (PullToRefreshListView) p;
	}

	/** Scrolls a pulled list to its end as the user would, and waits for the page it loads. */
	static void scrollEnd(ListView lv, int rows) {
		PullToRefreshListView ptr = ptr(lv);
		// The last adapter position includes any footer, so this puts the list at its very end;
		// the short idle lets layout and posted work run before the scroll callback.
		lv.setSelection(lv.getAdapter().getCount() - 1);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
		// Delivers the idle scroll state the wrapper listens for; the assertion that follows
		// checks that reaching the end started a page load.
		ptr.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertTrue(ptr.isPullLoading());
		// When rows equals the count already shown, this checks that a load returning nothing
		// leaves the existing rows in place.
		TestSupport.waitFor(rows + " rows", () -> !ptr.isPullLoading() && count(lv) == rows);
	}

	@Test
	public void eventsList() {
		ListView lv = list(events(), R.id.activity_lv);
		// The stub holds three events; count excludes headers and footers, so this waits for data
		// rows only.
		TestSupport.waitFor("events", () -> count(lv) == 3);
		View r = row(lv, 0);
		assertEquals("英语绘本故事会", text(r, R.id.ei_tv_title));
		// Before any enrolment, the first row shows the no-enrolment text.
		assertEquals("暂无报名", text(r, R.id.ei_tv_people));
		((EditText) r.findViewById(R.id.ei_et_enroll)).setText("13912345678");
		r.findViewById(R.id.ei_btn_enroll).performClick();
		// A second row's enroll, tapped while the first runs, starts nothing and takes no answer.
		View r1 = row(lv, 1);
		((EditText) r1.findViewById(R.id.ei_et_enroll)).setText("13912345678");
		r1.findViewById(R.id.ei_btn_enroll).performClick();
		// Both taps were made before this wait, so the single success toast and the states below
		// come from the first row's request alone.
		TestSupport.waitFor("enrolled", () -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
		// row builds a fresh view from the adapter each time, so it is fetched again to see the
		// updated data.
		r = row(lv, 0);
		assertEquals("1人已经报名", text(r, R.id.ei_tv_people));
		assertEquals("已报名", text(r, R.id.ei_tv_over));
		// The second row shows no enrolled mark, which confirms its tap had no effect.
		assertEquals(View.GONE, row(lv, 1).findViewById(R.id.ei_tv_over).getVisibility());
		// Starts a refresh directly from the test rather than through a pull gesture.
		ptr(lv).doPullRefreshing(false, 0);
		TestSupport.waitFor("refresh", () -> !ptr(lv).isPullRefreshing());
		assertEquals(3, count(lv));
		r = row(lv, 0);
		// The enrolment count survives the reload, so it comes back from the server and not only
		// from local state.
		assertEquals("1人已经报名", text(r, R.id.ei_tv_people));
		r.findViewById(R.id.ei_layout).performClick();
		Intent detail = started();
		assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The first row opens the detail screen with event id e2 as the id extra.
		assertEquals("e2", detail.getStringExtra("id"));
	}

	@Test
	public void eventDetail() {
		ListView lv = list(events(), R.id.activity_lv);
		TestSupport.waitFor("events", () -> count(lv) == 3);
		row(lv, 1).findViewById(R.id.ei_layout).performClick();
		EventDetailActivity a = TestSupport.next(EventDetailActivity.class);
		TestSupport.waitFor("detail", () -> PersonTest.text(a, R.id.aed_tv_title).equals("亲子手工嘉年华"));
		// Two pictures give two pager pages and two indicator points.
		assertEquals(2, ((android.support.v4.view.ViewPager) a.findViewById(R.id.aed_vp_pic)).getAdapter().getCount());
		assertEquals(2, ((android.view.ViewGroup) a.findViewById(R.id.aed_layout_points)).getChildCount());
		// The event text is loaded into a WebView as data, and is read back through the shadow's
		// last loaded data.
		assertTrue(shadowOf((WebView) a.findViewById(R.id.aed_tv_content)).getLastLoadData().data.contains("带上孩子一起来做手工吧"));
		a.findViewById(R.id.aed_btn_call).performClick();
		// The call button starts an intent whose data is a tel: URI built from the event's phone
		// number.
		assertEquals("tel:0571-88880001", started().getData().toString());
		a.findViewById(R.id.aed_btn_enroll).performClick();
		((EditText) a.findViewById(R.id.aed_et_enroll)).setText("139 1234567");
		a.findViewById(R.id.aed_tv_enroll).performClick();
		// The count rises to two, so this event already had one enrolment before this one.
		TestSupport.waitFor("enrolled", () -> PersonTest.text(a, R.id.aed_tv_people).equals("2人已经报名"));
		assertEquals("已报名", PersonTest.text(a, R.id.aed_btn_enroll));
		a.findViewById(R.id.aed_btn_more).performClick();
		// The intent started by the more button carries e1 under the extra aid.
		assertEquals("e1", started().getStringExtra("aid"));
		a.findViewById(R.id.top_layout_right).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The share dialog's holder shows five children.
		assertEquals(5, ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.share_holder)).getChildCount());
	}

	/** An event nobody has joined yet, whose Enrollments the server sends as empty text. */
	@Test
	public void eventDetailNobodyJoined() {
		// Rewrites the stub's answer for this path so an empty Enrollments array arrives as an
		// empty string where an array is expected.
		StubState.edit(TestSupport.server(), "/v1/activity/activity", b -> b.replace("\"Enrollments\":[]", "\"Enrollments\":\"\""));
		ListView lv = list(events(), R.id.activity_lv);
		TestSupport.waitFor("events", () -> count(lv) == 3);
		row(lv, 0).findViewById(R.id.ei_layout).performClick();
		EventDetailActivity a = TestSupport.next(EventDetailActivity.class);
		TestSupport.waitFor("detail", () -> PersonTest.text(a, R.id.aed_tv_title).equals("英语绘本故事会"));
		assertEquals("暂无报名", PersonTest.text(a, R.id.aed_tv_people));
		// The bottom bar stays visible, so the screen is not hidden by the unexpected type.
		assertEquals(View.VISIBLE, a.findViewById(R.id.bottom).getVisibility());
	}

	@Test
	public void enrolments() {
		ListView lv = list(events(), R.id.activity_lv);
		TestSupport.waitFor("events", () -> count(lv) == 3);
		row(lv, 2).findViewById(R.id.ei_layout).performClick();
		EventDetailActivity a = TestSupport.next(EventDetailActivity.class);
		// The more button becoming visible is used as the sign that the detail has loaded.
		TestSupport.waitFor("detail", () -> a.findViewById(R.id.aed_btn_more).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.aed_btn_more).performClick();
		ListView el = list(open(EnrollListActivity.class), R.id.el_lv);
		TestSupport.waitFor("enrolments", () -> count(el) == 2);
		assertEquals("李乐乐", text(row(el, 0), R.id.eli_tv_ename));
		assertEquals("张小明", text(row(el, 1), R.id.eli_tv_ename));
		// A refresh whose answer holds no Enrollments array, or a null one, empties the list.
		StubState.edit(TestSupport.server(), "/v1/activity/getenrollinglist", b -> "{}");
		ptr(el).doPullRefreshing(false, 0);
		TestSupport.waitFor("refresh", () -> !ptr(el).isPullRefreshing());
		assertEquals(0, count(el));
		// ListView.getCount reflects what the list last took from its adapter, so equality shows
		// the list was told the data changed and keeps no stale rows.
		assertEquals(el.getAdapter().getCount(), el.getCount());
		StubState.edit(TestSupport.server(), "/v1/activity/getenrollinglist", b -> "{\"Enrollments\":null}");
		ptr(el).doPullRefreshing(false, 0);
		TestSupport.waitFor("refresh", () -> !ptr(el).isPullRefreshing());
		// A null array leads to the no-enrolment toast.
		assertEquals("没有人报名", ShadowToast.getTextOfLatestToast());
	}

	/** Each list loads its first page, the next page at its end, and keeps its rows when no more come. */
	@Test
	public void paging() {
		// Enlarges the stub's data so lists need more than one page; the waits below show ten rows
		// on a first page.
		StubState.grow(TestSupport.server(), 12);
		// Kid index -1 logs in a teacher account, for which me waits on the stored member name.
		MainActivity main = me("13800000001", -1);
		main.findViewById(R.id.layout_my_student).performClick();
		ListView lv = list(TestSupport.next(PersonMyStudentActivity.class), R.id.layout_lv_stu);
		TestSupport.waitFor("students", () -> count(lv) == 10);
		// The students total 17: a first page of 10, then 7 on the next; the repeated call checks
		// that a further end-scroll adds nothing.
		scrollEnd(lv, 17);
		scrollEnd(lv, 17);
		main.findViewById(R.id.layout_teacheractivity).performClick();
		ListView ev = list(open(ActivityActivity.class), R.id.activity_lv);
		TestSupport.waitFor("events", () -> count(ev) == 10);
		// Events total 15 here: 10, then 5.
		scrollEnd(ev, 15);
		scrollEnd(ev, 15);
		row(ev, 1).findViewById(R.id.ei_layout).performClick();
		EventDetailActivity a = TestSupport.next(EventDetailActivity.class);
		TestSupport.waitFor("detail", () -> a.findViewById(R.id.aed_btn_more).getVisibility() == View.VISIBLE);
		a.findViewById(R.id.aed_btn_more).performClick();
		ListView el = list(open(EnrollListActivity.class), R.id.el_lv);
		TestSupport.waitFor("enrolments", () -> count(el) == 10);
		scrollEnd(el, 13);
		// Row 12 is the last of the 13 enrolments, so it was appended by the second page.
		assertEquals("赵一一", text(row(el, 12), R.id.eli_tv_ename));
		scrollEnd(el, 13);
	}
}
