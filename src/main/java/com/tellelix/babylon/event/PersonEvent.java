/*
 * Contract for starting a paged request from device info, kid name and token, with the outcome
 * reported through a ResultEvent.
 */
package com.tellelix.babylon.event;

import android.content.Context;

import com.tellelix.babylon.custom.ResultEvent;

public interface PersonEvent {
	void personStu(String pagesize, String pageindex, String DeviceInfo, String KidName, String token, Context context, ResultEvent event);
}
