/*
 * One organisation branch in the teacher's list. PersonMyClassController stores the branch's
 * OrganizationId through setUserId, along with its Name and the classes parsed from ClassTitles.
 */
package com.tellelix.babylon.bean;

import java.util.List;

/**
 * 老师所在机构及其班级
 */
public class TeacherDetailBean {

	private String userId;
	private String name;
	private List<ClassTitlesBean> customerList;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ClassTitlesBean> getCustomerList() {
		return customerList;
	}

	public void setCustomerList(List<ClassTitlesBean> customerList) {
		this.customerList = customerList;
	}
}
