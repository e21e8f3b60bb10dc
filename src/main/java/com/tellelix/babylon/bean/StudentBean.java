/*
 * Groups the students of one class at an organization branch: ids and names for the organization
 * and class title, a students String and a list of StudentsBeans. The String and the list are kept
 * side by side and set independently; neither constructor nor setter derives one from the other.
 * Fields are public and also reachable through getters and setters.
 */
package com.tellelix.babylon.bean;

import java.io.Serializable;
import java.util.List;

public class StudentBean implements Serializable {
	public String OrganizationId;
	public String BranchSequenceNumber;
	public String OrganizationName;
	public String ClassTitleId;
	public String ClassTitleName;
	public String students;
	public List<StudentsBeans> studentsBeans;//学生Bean集合
	
	/**
	 * Leaves all seven fields null.
	 */
	public StudentBean() {
		super();
	}
	/**
	 * Takes its seven arguments in field order and stores the list reference itself, so later
	 * changes to the caller's list show in this bean.
	 */
	public StudentBean(String organizationId, String branchSequenceNumber, String organizationName, String classTitleId,
					   String classTitleName, String students, List<StudentsBeans>studentsBeans) {
		super();
		OrganizationId = organizationId;
		BranchSequenceNumber = branchSequenceNumber;
		OrganizationName = organizationName;
		ClassTitleId = classTitleId;
		ClassTitleName = classTitleName;
		this.students = students;
		this.studentsBeans = studentsBeans;
	}
	public String getOrganizationId() {
		return OrganizationId;
	}
	public void setOrganizationId(String organizationId) {
		OrganizationId = organizationId;
	}
	public String getBranchSequenceNumber() {
		return BranchSequenceNumber;
	}
	public void setBranchSequenceNumber(String branchSequenceNumber) {
		BranchSequenceNumber = branchSequenceNumber;
	}
	public String getOrganizationName() {
		return OrganizationName;
	}
	public void setOrganizationName(String organizationName) {
		OrganizationName = organizationName;
	}
	public String getClassTitleId() {
		return ClassTitleId;
	}
	public void setClassTitleId(String classTitleId) {
		ClassTitleId = classTitleId;
	}
	public String getClassTitleName() {
		return ClassTitleName;
	}
	public void setClassTitleName(String classTitleName) {
		ClassTitleName = classTitleName;
	}
	public String getStudents() {
		return students;
	}
	public void setStudents(String students) {
		this.students = students;
	}
	public List<StudentsBeans> getStudentsBeans() {
		return studentsBeans;
	}
	public void setStudentsBeans(List<StudentsBeans> studentsBeans) {
		this.studentsBeans = studentsBeans;
	}
}
