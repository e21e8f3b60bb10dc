/*
 * Covers the start of the app: the welcome screen routing by stored token and role, and the login
 * screen's three outcomes against the test server. Each test starts a fresh server and sets the
 * guide preference before any activity is built. Screens the app starts are picked up and launched
 * through TestSupport.next.
 */
package com.tellelix.babylon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioGroup;

import com.tellelix.babylon.activity.LoginActivity;
import com.tellelix.babylon.activity.MainActivity;
import com.tellelix.babylon.activity.WelcomeActivity;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.util.DataUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		// Set before any activity is built, so the launch tests reach the login or main screen.
		DataUtil.addSpBooleanData("guide", true);
	}

	@After
	public void tearDown() {
		TestSupport.stopServer();
	}

	@Test
	public void launcherWithoutTokenReachesLogin() {
		// With no token stored, the welcome screen must start LoginActivity. next() fails if a
		// different activity starts.
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		assertNotNull(TestSupport.next(LoginActivity.class).findViewById(R.id.login_btn_login));
	}

	@Test
	public void launcherWithTeacherTokenReachesMainWithTabs() {
		// A stored token with role 0 skips login. That teacher's main screen shows four tabs.
		DataUtil.addSpStringData("token", "Bearer t1001");
		DataUtil.addSpStringData("role", "0");
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		MainActivity main = TestSupport.next(MainActivity.class);
		assertEquals(4, ((RadioGroup) main.findViewById(R.id.main_rg_tabs)).getChildCount());
	}

	@Test
	public void goodPasswordStoresTokenAndOpensMain() throws Exception {
		// This login overload only fills the fields and taps the button, so the main screen is
		// awaited here.
		TestSupport.login("13800000001", "123456");
		MainActivity main = TestSupport.next(MainActivity.class);
		assertEquals("0", DataUtil.getRole());
		// Only the prefix is checked because the token's value comes from the server.
		assertEquals("Bearer ", DataUtil.getToken().substring(0, 7));
		// the thread of the main screen's friends request ends once idle
		Field listener = RadioGroup.class.getDeclaredField("mOnCheckedChangeListener");
		// Reflection reaches the bounded executor of the BaseController that serves as the tab
		// group's checked-change listener. The main screen's first request runs on it.
		listener.setAccessible(true);
		Field executor = BaseController.class.getDeclaredField("limitedExecutor");
		executor.setAccessible(true);
		ThreadPoolExecutor pool = (ThreadPoolExecutor) executor.get(listener.get(main.findViewById(R.id.main_rg_tabs)));
		// One completed task with pool size 0 means the worker thread ended once idle instead of
		// lingering.
		TestSupport.waitFor("idle request thread to end", () -> pool.getCompletedTaskCount() == 1 && pool.getPoolSize() == 0);
	}

	@Test
	public void wrongPasswordShowsServerError() {
		TestSupport.login("13800000001", "wrongpw");
		// The wait ends on any toast. Its text must be non-empty, and no token may be saved.
		TestSupport.waitFor("error toast", () -> ShadowToast.getLatestToast() != null);
		assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
		// getToken answers the empty string, not null, when nothing is stored.
		assertEquals("", DataUtil.getToken());
	}

	@Test
	public void emptyPasswordIsCheckedBeforeSending() {
		LoginActivity login = TestSupport.login("13800000001", "");
		// The empty password is caught on the screen itself. The toast is already there right
		// after the tap, and no activity has been started.
		assertEquals(login.getString(R.string.login_psd_null), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
