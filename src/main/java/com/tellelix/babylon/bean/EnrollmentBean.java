/*
 * Serializable enrollment record with public fields only; MemberKidId and DataStatus are ints, the
 * rest are strings.
 */
package com.tellelix.babylon.bean;

import java.io.Serializable;

public class EnrollmentBean implements Serializable {

	public String Id;
	public String ActivityId;
	public String Name;
	public String MobilePhone;
	public String Image;
	public int MemberKidId;
	public int DataStatus;
}
