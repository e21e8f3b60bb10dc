/*
 * Keeps course-reminder rows stored through DatabaseManager in step with the alarms that AlarmUtil
 * registers. A row is keyed by schedule id, organization id and branch number, and its database id
 * also serves as the alarm's request code. Every method therefore looks that id up before it sets
 * or cancels an alarm. Adding inserts the row first and then reads the id back, while deleting
 * reads the id before the row is removed. The hours-before offset for each alarm comes from the
 * "notificationtime" preference.
 */
package com.tellelix.babylon.util;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.tellelix.babylon.bean.CourseBean;
import com.tellelix.babylon.database.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class AlarmNotificationUtil {

	/**
	 * 删除定时通知
	 * @param context
	 * @param sid:scheduleId
	 * @param oid:organizationId
	 * @param bno:branchSequenceNumber
	 */
	public static void deleteNotification(Context context, String sid, String oid, String bno){
		// The id is read before the row is deleted because cancelAlarm needs it to match the
		// PendingIntent registered under that request code.
		int id = getNotificationId(sid, oid, bno);
		if (id != -1) {
			DatabaseManager.getInstance().delNotification(sid, oid, bno);
			AlarmUtil.cancelAlarm(context, id);
		}	
	}
	
	/**
	 * 修改定时通知
	 * @param context
	 * @param sid:scheduleId
	 * @param oid:organizationId
	 * @param bno:branchSequenceNumber
	 * @param btime:beginDateTimeUTC
	 * @param etime:endDateTimeUTC
	 * @param className
	 * @param oName
	 */
	public static void updateNotification(Context context, String sid, String oid, String bno, String btime, String etime, String className, String oName){
		int id = getNotificationId(sid, oid, bno);
		if (id != -1) {
			DatabaseManager.getInstance().updateNotification(sid, oid, bno, btime, etime, className, oName);
			// Rescheduling reuses the same id, so the PendingIntent's extras are replaced. If the
			// new trigger time is already past, setAlarm schedules nothing, and any alarm set
			// earlier under this id is left as it was.
			AlarmUtil.setAlarm(context, btime, id, DataUtil.getSpIntData("notificationtime"), className, sid, oid, bno, oName, btime);
		}
	}
	
	/**
	 * 获取定时通知id
	 * @param sid:scheduleId
	 * @param oid:organizationId
	 * @param bno:branchSequenceNumber
	 * @return
	 */
	public static int getNotificationId(String sid, String oid, String bno){
        // The database is queried twice here: once for this log line and once for the value
        // returned.
        System.out.println("NOTIIIIIIIID===========" + DatabaseManager.getInstance().queryId4Notification(sid, oid, bno));
		return DatabaseManager.getInstance().queryId4Notification(sid, oid, bno);
	}
	
	/**
	 * 添加定时通知
	 * @param context
	 * @param sid:scheduleId
	 * @param oid:organizationId
	 * @param bno:branchSequenceNumber
	 * @param cname:className
	 * @param btime:beginDateTimeUTC
	 * @param etime:endDateTimeUTC
	 */
	public static void addNotification(Context context, String sid, String oid, String bno, String cname, String btime, String etime, String oName){
		// The row must exist before the id lookup. An empty btime still keeps the row but sets no
		// alarm.
		DatabaseManager.getInstance().insertNotification(sid, oid, bno, cname, btime, etime, oName);
		int id = getNotificationId(sid, oid, bno);
		if (!TextUtils.isEmpty(btime) && id != -1) {
			AlarmUtil.setAlarm(context, btime, id, DataUtil.getSpIntData("notificationtime"), cname, sid, oid, bno, oName, btime);
		}
		
	}
	
	/**
	 * 设置当前所有未过期的通知
	 */
	public static void setAllNotification(Context context){
		Cursor cursor = DatabaseManager.getInstance().queryNotification();
		List<CourseBean> notificationList = new ArrayList<CourseBean>();
	    if(cursor != null){
	    	// On an empty cursor moveToFirst fails and isAfterLast is true, so the loop is
	    	// skipped. Columns 0 to 7 are read by position and must match the order that
	    	// queryNotification selects.
	    	cursor.moveToFirst();
	    	CourseBean bean;
	    	while(!cursor.isAfterLast()){
	    		bean = new CourseBean();
	    		bean.setId(cursor.getInt(0));
	    		bean.setScheduleId(cursor.getString(1));
	    		bean.setOrganizationId(cursor.getString(2));
	    		bean.setBranchSequenceNumber(cursor.getString(3));
	    		bean.setClassTitleName(cursor.getString(4));
	    		bean.setBeginDateTimeUTC(cursor.getString(5));
	    		bean.setEndDateTimeUTC(cursor.getString(6));
	    		bean.setOrganizationName(cursor.getString(7));
	    		
	    		notificationList.add(bean);
	    		cursor.moveToNext();
	    	}
	    	cursor.close();
	    }
	    if (notificationList != null && notificationList.size() > 0) {
			for (CourseBean bean : notificationList) {
				// Each row's own id is its request code. Rows whose trigger time has passed are
				// skipped inside setAlarm.
				AlarmUtil.setAlarm(context, bean.getBeginDateTimeUTC(), bean.getId(), DataUtil.getSpIntData("notificationtime"), bean.getClassTitleName(), bean.getScheduleId(), bean.getOrganizationId(), bean.getBranchSequenceNumber(), bean.getOrganizationName(), bean.getBeginDateTimeUTC());
			}
		}
	}
	/**
	 * 取消所有定时通知
	 */
	public static void cancelAllNotification(Context context){
		Cursor cursor = DatabaseManager.getInstance().queryNotification();
		List<Integer> idList = new ArrayList<Integer>();
	    if(cursor != null){
	    	cursor.moveToFirst();
	    	while(!cursor.isAfterLast()){
	    		idList.add(cursor.getInt(0));
	    		cursor.moveToNext();
	    	}
	    	cursor.close();
	    }
	    if (idList != null && idList.size() > 0) {
			for (int id : idList) {
				System.out.println("id ---------------------= " + id);
				AlarmUtil.cancelAlarm(context, id);
			}
		}
		// Rows are deleted only after their ids were collected and their alarms cancelled.
		DatabaseManager.getInstance().delAllNotification();
	}
}
