/*
 * Describes one class purchase of a student at an organization branch: class title, bought and
 * consumed lesson counts, begin and end times, class file and teacher. GvList lets one instance
 * carry a list of the same type, so a top-level bean can hold the per-class records beneath it.
 * The class is Serializable, so any list stored in GvList must itself be serializable for the
 * whole bean to serialize. Fields are public and also exposed through plain getters and setters.
 */
package com.tellelix.babylon.bean;

import java.io.Serializable;
import java.util.List;

public class RecordListCustomerBean implements Serializable {
	/**
	 * The class never reads this list itself; its content and nesting depth are whatever the
	 * caller builds, and it stays null unless set.
	 */
	public List<RecordListCustomerBean> GvList;//各班记录
	public String OrganizationCusKidId;//学员id
	public String OrganizationCustomerId;//客户id
	public String OrganizationId;//学校id
	public  String BranchSequenceNumber;
	public String ClassTitleId;//班级Id
	public String ClassTitleName;//班级名称
	/**
	 * ClassCount and ConsumedClassCount are primitive ints, so a bean from the empty constructor
	 * reads 0 for both rather than null. Nothing here keeps consumed at or below bought: with 10
	 * bought and 3 consumed, the remaining 7 exists only if the caller subtracts.
	 */
	public int ClassCount;//购买课时数
	public int ConsumedClassCount;//消耗课时
	/**
	 * Begin and end times are plain Strings; no parsing or ordering check happens in this class.
	 */
	public String BeginDateTime;//开始时间
	public String EndDateTime;//结束时间
	public String ClassFileId;
	public String TeacherName;//老师名字

	public List<RecordListCustomerBean> getGvList() {
		return GvList;
	}

	public void setGvList(List<RecordListCustomerBean> gvList) {
		GvList = gvList;
	}

	public String getOrganizationCusKidId() {
		return OrganizationCusKidId;
	}

	public void setOrganizationCusKidId(String organizationCusKidId) {
		OrganizationCusKidId = organizationCusKidId;
	}

	public String getOrganizationCustomerId() {
		return OrganizationCustomerId;
	}

	public void setOrganizationCustomerId(String organizationCustomerId) {
		OrganizationCustomerId = organizationCustomerId;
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

	public int getClassCount() {
		return ClassCount;
	}

	public void setClassCount(int classCount) {
		ClassCount = classCount;
	}

	public int getConsumedClassCount() {
		return ConsumedClassCount;
	}

	public void setConsumedClassCount(int consumedClassCount) {
		ConsumedClassCount = consumedClassCount;
	}

	public String getBeginDateTime() {
		return BeginDateTime;
	}

	public void setBeginDateTime(String beginDateTime) {
		BeginDateTime = beginDateTime;
	}

	public String getEndDateTime() {
		return EndDateTime;
	}

	public void setEndDateTime(String endDateTime) {
		EndDateTime = endDateTime;
	}

	public String getClassFileId() {
		return ClassFileId;
	}

	public void setClassFileId(String classFileId) {
		ClassFileId = classFileId;
	}

	public String getTeacherName() {
		return TeacherName;
	}

	public void setTeacherName(String teacherName) {
		TeacherName = teacherName;
	}
	/**
	 * Fills every field except GvList, which stays null until setGvList or a direct write;
	 * arguments follow field order, with the two int counts between the string ids and the time
	 * strings.
	 */
	public RecordListCustomerBean(String organizationCusKidId, String organizationCustomerId,
								  String organizationId, String branchSequenceNumber, String classTitleId,
								  String classTitleName, int classCount, int consumedClassCount,
								  String beginDateTime, String endDateTime, String classFileId, String teacherName){
		OrganizationCusKidId = organizationCusKidId;
		OrganizationCustomerId = organizationCustomerId;
		OrganizationId = organizationId;
		BranchSequenceNumber = branchSequenceNumber;
		ClassTitleId = classTitleId;
		ClassTitleName = classTitleName;
		ClassCount = classCount;
		ConsumedClassCount = consumedClassCount;
		BeginDateTime = beginDateTime;
		EndDateTime = endDateTime;
		ClassFileId = classFileId;
		TeacherName = teacherName;
	}
	/**
	 * Leaves the Strings and GvList null and both counts at 0.
	 */
	public RecordListCustomerBean(){

	}
}
