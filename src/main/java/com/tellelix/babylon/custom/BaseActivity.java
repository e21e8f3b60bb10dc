/*
 * Base screen that registers with AppManager on creation. On destruction it cancels its running
 * background tasks, may dismiss the shared progress dialog, and unregisters.
 * BaseController.addTask appends each task it starts to mTaskList.
 */
package com.tellelix.babylon.custom;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.tellelix.babylon.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Null until onCreate runs, and while it is null BaseController.addTask records nothing.
	 */
	public List<AsyncTask> mTaskList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		mTaskList = new ArrayList<AsyncTask>();
	}

	protected void onDestroy() {
		String activityName = "";
		try {
			// The name is read before this activity is removed from AppManager. Any failure leaves
			// it empty, which also skips the dialog dismissal below.
			activityName = AppManager.getAppManager().currentActivity().getComponentName().toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
		cancelActivityTask();
		System.out.println("activityName = " + activityName);
		if (!TextUtils.isEmpty(activityName) && !activityName.contains("MainActivity")) {
			UiUtil.dismissProDialog();
		}
		AppManager.getAppManager().finishActivity(this);
	}

	public List<AsyncTask> getTaskList() {
		return mTaskList;
	}

	private void cancelActivityTask() {
		if (mTaskList != null && mTaskList.size() > 0) {
			for (AsyncTask task : mTaskList) {
				// Only RUNNING tasks are cancelled, with interruption, and pending or finished
				// ones are left as they are.
				if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
					task.cancel(true);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
