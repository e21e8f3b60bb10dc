/*
 * Launches the app the way a device would and prints where it ends up: it starts the stub server,
 * builds the manifest's launcher activity from its launch intent, then builds each activity that
 * screen starts, until none starts within five seconds. It then prints the last screen's class
 * name and the visible texts of its view tree.
 */
package com.tellelix.babylon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: the stub server, then the app from its manifest's launcher
 * activity, following the screens it opens and printing the texts of the one it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		TestSupport.startServer();
		// The package manager's launch intent names the launcher activity; its ActivityInfo gives
		// the class name to load by reflection.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.getActivityInfo(launch.getComponent(), PackageManager.GET_META_DATA);
		// setup drives the activity through create, start and resume, with the launch intent as
		// its intent.
		Activity screen = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launch).setup().get();
		Intent next;
		// Each started intent replaces the current screen, so screen ends as the first one that
		// starts nothing within the wait.
		while ((next = nextStarted(5000)) != null) {
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
		TestSupport.stopServer();
	}

	/**
	 * Repeatedly drains the main looper so posted results run, checks for a started activity, and
	 * sleeps 50 ms of real time so background threads can post their work; returns null once
	 * millis of wall time pass.
	 */
	private static Intent nextStarted(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
			Thread.sleep(50);
		}
		return null;
	}

	/**
	 * Depth-first walk that skips any view not VISIBLE together with all its children, and prints
	 * every non-empty TextView text, which includes buttons and edit fields as TextView
	 * subclasses.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
