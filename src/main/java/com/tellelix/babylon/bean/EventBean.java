/*
 * Serializable event record with enrollments, times stored as text, and counts; OwnerId starts as
 * an empty string and EnrolledCount at zero, while other references start null.
 */
package com.tellelix.babylon.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EventBean implements Serializable {

	public String Id;
	public List<EnrollmentBean> EnrollBeanList;
	public String Place;
	public String ActivityTitle;
	public String OwnerId = "";
	public String OwnerName;
	public String PhoneNumber;
	public String Description;
	public String BeginDateTime;
	public String EndDateTime;
	public String EnrollingBeginDateTime;
	public String EnrollingEndDateTime;
	public String PulishDateTime;
	public String Priority;
	public String AllowedEnrollingCount;
	public Materials Materials;
	public boolean IsEnrollment;
	public boolean EnrollingFinish;
	public int EnrolledCount = 0;

	public class Materials implements Serializable {
		public List<String> img;

		/**
		 * Creates and stores an empty list when img is null, so callers never get null here;
		 * because Materials is an inner class, serializing it also serializes its enclosing
		 * EventBean.
		 */
		public List<String> getImgList() {
			if (img == null) {
				img = new ArrayList<String>();
			}
			return img;
		}
	}
}
