package com.tellelix.babylon;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tellelix.babylon.custom.AppManager;
import com.tellelix.babylon.util.UiUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs the app against a fresh stub server on babylon.host (localhost:8480). */
public final class TestSupport {
	private static StubServer server;

	/** A fresh server with the seed's state, and no activity or toast left from another test. */
	public static void startServer() throws Exception {
		stopServer();
		server = StubServer.start(8480);
		AppManager.getAppManager().finishAllActivity();
		UiUtil.mToast = null;
		UiUtil.mProgressDialog = null;
	}

	public static void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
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
}
