/*
 * Key names and the store name for SharedPreferences, plus static slots for one shared
 * SharedPreferences instance and its Editor.
 */
package com.tellelix.babylon.constant;

import android.content.SharedPreferences;

public class SpInfo {

	public static final String KEY_USER = "user";
	public static final String KEY_PSD = "psd";
	public static final String KEY_TOKEN = "token";
	public static final String KEY_ROLE = "role";
	public static final String KEY_GUIDE = "guide";
	public static final String KEY_UPDATE = "update";
	/**
	 * Name of the preferences store in which all the keys here are looked up.
	 */
	public static final String SP_NAME = "babylon";
	public static final String KEY_HEAD_URL = "head_url";
	public static final String KEY_CLASSNOTIFICATION="classnotification";
	public static final String KEY_NOTIFICATIONTIME="notificationtime";
	
	public static final String KEY_ALL_ORGANIZATIONS = "all_organizations";
	public static final String KEY_ALL_COURSES = "all_courses";
	/**
	 * These strings differ from KEY_USER and KEY_PSD, so user_id and user_pwd are stored as
	 * separate entries from user and psd.
	 */
	public static final String KEY_USER_ID = "user_id";
	public static final String KEY_USER_PWD = "user_pwd";
	public static final String KEY_ISTWO = "is_two";
	public static final String KEY_ORGANIZATION = "organization";
	public static final String KEY_COURSE = "course";
	public static final String KEY_ORGANIZATIONS = "organizations";
	public static final String KEY_MEMBER_KID_ID = "member_kid_id";
	public static final String KEY_MEMBER_KID_NAME = "member_kid_name";
	public static final String KEY_MEMBER_NAME = "member_name";
	public static final String KEY_MEMBER_KID_AGE = "member_kid_age";
	public static final String KEY_MEMBER_KID_GENDER = "member_kid_gender";
	
	
	

	/**
	 * Both start null and must be assigned before use; changes made through editor last only once
	 * they are committed or applied.
	 */
	public static SharedPreferences sharedPreferences;
	public static SharedPreferences.Editor editor;
}
