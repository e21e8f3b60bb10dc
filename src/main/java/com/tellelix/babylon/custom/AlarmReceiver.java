/*
 * Turns an alarm broadcast into a class reminder notification. The intent must carry extras. The
 * time extra, in yyyy-MM-dd'T'HH:mm:ss form, is passed through DateUtil.utc2Local and shown as
 * month, day, hour and minute.
 */
package com.tellelix.babylon.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tellelix.babylon.activity.WelcomeActivity;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.DateUtil;
import com.tellelix.babylon.util.UiUtil;

import java.text.SimpleDateFormat;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String cname = intent.getExtras().getString("cname");
		String oname = intent.getExtras().getString("oname");
		String time = intent.getExtras().getString("time");
		System.out.println("888888888888888888888888===========" + new SimpleDateFormat("MM月dd日.HH:mm")
				.format(DateUtil.utc2Local(DateUtil.string2Date(time, "yyyy-MM-dd'T'HH:mm:ss"))));
		Intent intentNotification = new Intent(Intent.ACTION_MAIN);
		intentNotification.addCategory(Intent.CATEGORY_LAUNCHER);
		intentNotification.setClass(context, WelcomeActivity.class);
		intentNotification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// The body is the formatted time followed by a fixed reminder that class is about to
		// start.
		String notifcationcontent = new SimpleDateFormat("MM月dd日.HH:mm").format(
				DateUtil.utc2Local(DateUtil.string2Date(time, "yyyy-MM-dd'T'HH:mm:ss"))) + ",马上要开课了，请做好上课准备，别迟到哦。";
		// Posts only when the classnotification preference is on, cname is non-empty and a token
		// is stored. The id extra, or -1 if it is absent, becomes the notification id.
		if (DataUtil.getSpBooleanDataTrue("classnotification") && !TextUtils.isEmpty(cname) && !TextUtils.isEmpty(DataUtil.getToken())) {
			UiUtil.showNotification(context, intentNotification, intent.getIntExtra("id", -1), oname + "/" + cname, notifcationcontent);
		}
	}
}
