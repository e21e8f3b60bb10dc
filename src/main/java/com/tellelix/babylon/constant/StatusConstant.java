/*
 * Role codes are strings "0" to "2"; the separate int codes 3 to 5 do not overlap them.
 */
package com.tellelix.babylon.constant;

public class StatusConstant {
	public static final String USER_TEACHER = "0";
	public static final String USER_CLASS = "1";
	public static final String USER_TWO="2";
	
	public static final int TEACHER = 3;
	public static final int CLASS = 4;
	public static final int ADD_FRIEND = 5;

}
