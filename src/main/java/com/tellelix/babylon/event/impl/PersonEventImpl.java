/*
 * Implements PersonEvent by passing every argument to a new PersonTask that runs in the
 * background, so personStu returns at once and the outcome reaches the caller through the given
 * ResultEvent.
 */
package com.tellelix.babylon.event.impl;

import android.content.Context;

import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.event.PersonEvent;
import com.tellelix.babylon.task.PersonTask;

public class PersonEventImpl implements PersonEvent {

	@Override
	public void personStu(String pagesize, String pageindex, String DeviceInfo, String KidName, String token, Context context, ResultEvent event) {
		// A fresh task is needed for each call because an AsyncTask instance can be executed only
		// once.
		PersonTask task = new PersonTask(context, event);
		task.execute(pagesize, pageindex, DeviceInfo, KidName, token);
	}
}
