/*
 * Holds process-wide in-memory lists of organizations, courses and kids. They are created empty at
 * class load and shared by every reader and writer, and ArrayList adds no synchronization.
 */
package com.tellelix.babylon.constant;

import com.tellelix.babylon.bean.CourseBean;
import com.tellelix.babylon.bean.CustomerKidBean;
import com.tellelix.babylon.bean.OrganizationBeans;

import java.util.ArrayList;
import java.util.List;

public class DataConstant {
	
	public static List<OrganizationBeans> mOrganizations = new ArrayList<OrganizationBeans>();
	
	public static List<CourseBean> mCourses = new ArrayList<CourseBean>();
	
	public static List<CustomerKidBean> mKids = new ArrayList<CustomerKidBean>();
}
