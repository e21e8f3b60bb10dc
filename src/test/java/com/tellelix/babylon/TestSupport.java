package com.tellelix.babylon;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.tellelix.babylon.activity.ChooseOneKidActicity;
import com.tellelix.babylon.activity.LoginActivity;
import com.tellelix.babylon.activity.MainActivity;

import com.tellelix.babylon.constant.Common;
import com.tellelix.babylon.constant.DataConstant;
import com.tellelix.babylon.custom.AppManager;
import com.tellelix.babylon.database.DatabaseManager;
import com.tellelix.babylon.util.UiUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs the app against a fresh stub server on the port of babylon.host. */
public final class TestSupport {
	private static StubServer server;

	/** A fresh server with the seed's state, and no activity, toast or loaded data left from another test. */
	public static void startServer() throws Exception {
		stopServer();
		server = StubServer.start(Integer.parseInt(System.getProperty("babylon.host").split(":")[1]));
		AppManager.getAppManager().finishAllActivity();
		UiUtil.mToast = null;
		UiUtil.mProgressDialog = null;
		Common.InitializationDataComplete = false;
		DataConstant.mOrganizations.clear();
		DataConstant.mCourses.clear();
		DatabaseManager.mDatabaseManager = null;
		com.tellelix.babylon.activity.TeacherCourseDetailActivity.mRefresh = false;
	}

	/** The running server, for stubserver.StubState. */
	public static StubServer server() {
		return server;
	}

	/** Fills the real LoginActivity's fields and taps login. */
	public static LoginActivity login(String user, String psd) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_et_user)).setText(user);
		((EditText) login.findViewById(R.id.login_et_psd)).setText(psd);
		login.findViewById(R.id.login_btn_login).performClick();
		return login;
	}

	public static void stopServer() {
		// Lets tasks the app still runs (such as the reminders fetched after the timetable) answer now, not in the next test.
		if (server != null) {
			settle();
			server.stop();
			server = null;
		}
	}

	/** Runs the main looper until the app's AsyncTasks have all answered. */
	public static void settle() {
		java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
		for (int quiet = 0, n = 0; quiet < 3 && n < 300; n++) {
			shadowOf(Looper.getMainLooper()).idle();
			quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Runs the main looper until the condition holds, as the app's tasks answer. */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Waits for the next activity the app starts, and starts it as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Class<T> expected) {
		final Intent[] intent = new Intent[1];
		waitFor("start of " + expected.getSimpleName(), () -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		if (!expected.getName().equals(intent[0].getComponent().getClassName())) {
			fail("expected " + expected.getSimpleName() + " but got " + intent[0].getComponent().getClassName());
		}
		return Robolectric.buildActivity(expected, intent[0]).setup().get();
	}

	/** Logs in through LoginActivity with password 123456; a parent then takes kid number kid (0-based) in ChooseOneKidActicity. */
	public static MainActivity login(String phone, int kid) {
		login(phone, "123456");
		if (kid >= 0) {
			ChooseOneKidActicity choose = next(ChooseOneKidActicity.class);
			RadioGroup rg = (RadioGroup) choose.findViewById(R.id.cok_rg_choose);
			waitFor("kids", () -> rg.getChildCount() > kid);
			rg.getChildAt(kid).performClick();
			choose.findViewById(R.id.cok_btn_ok).performClick();
		}
		return next(MainActivity.class);
	}
}
