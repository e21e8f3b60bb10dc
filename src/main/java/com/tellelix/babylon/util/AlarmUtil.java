/*
 * Schedules and cancels broadcasts to AlarmReceiver that announce a course, one per notification
 * id. setAlarm fires h hours before the course start. cancelAlarm rebuilds a matching
 * PendingIntent from the same id in order to remove it.
 */
package com.tellelix.babylon.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tellelix.babylon.custom.AlarmReceiver;

import java.util.Calendar;
import java.util.TimeZone;

public class AlarmUtil {

	public static void setAlarm(Context context, String bTime,int rId,int h,String cname,String sId,String oId,String bNo,String oname,String btime){
		System.out.println("className = " + cname);
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra("cname", cname);
		intent.putExtra("oname", oname);
		intent.putExtra("time", btime);
		intent.putExtra("id", rId);
		// rId is the request code, so each notification id has one PendingIntent, and its extras are
		// replaced by these. Extras are ignored when intents are matched, so cancelAlarm can find it
		// with a bare intent.
		PendingIntent sender = PendingIntent.getBroadcast(context, rId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Calendar calendar = Calendar.getInstance();
		// Only bTime sets the trigger time, while btime travels only as the "time" extra. Callers
		// here pass the same string for both.
		long t = DateUtil.utc2Local(DateUtil.string2Date(bTime, DateUtil.UTC_FORMAT));
		calendar.setTimeInMillis(t);
		// Changing the zone keeps the instant and only makes the hour arithmetic run at a fixed
		// GMT+8 offset. Example: a start of 10:00 with h = 2 gives 08:00.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		calendar.add(Calendar.HOUR_OF_DAY, -h);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Trigger times already in the past are not scheduled at all.
        if(calendar.getTimeInMillis() >= System.currentTimeMillis()){
        	System.out.println("t = " + DateUtil.long2Date(t) + "*************tt = " + DateUtil.long2Date(calendar.getTimeInMillis()));
        	am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
        }
	}
	
	public static void cancelAlarm(Context context,int rId){
		Intent intent = new Intent(context, AlarmReceiver.class);
		// This intent matches the one from setAlarm by component and request code, so am.cancel
		// removes that alarm.
		PendingIntent sender = PendingIntent.getBroadcast(context, rId, intent, 0);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
	}
	
}
