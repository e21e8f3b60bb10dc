/*
 * Describes one student's enrolment in a class at an organization branch: begin and end times,
 * consumed and total lesson counts, validity period, learning plan and its type, and actual and
 * expected progress. Every value, counts and dates included, is held as a String, so any
 * arithmetic or comparison needs parsing by the caller. OrganizationCusKidBean keeps a list of
 * these beans next to its raw class-info string. The full constructor fills all fourteen fields,
 * and the empty one leaves them null.
 */
package com.tellelix.babylon.bean;

public class StudentClassFileInfoBean {

	public String OrganizationCustomerId;//客户id
	public String OrganizationId;//学校Id
	public String BranchSequenceNumber;
	public String CustomerKidId;
	public String ClassTitleName;//班级名称
	public String ClassFileBeginDateTime;//班级开始时间
	/**
	 * Counts are text here: with a total of "20" and a consumed count of "5", the remaining 15
	 * exists only after the caller parses both, and a non-numeric value would make
	 * Integer.parseInt throw NumberFormatException.
	 */
	public String ClassFileConsumedClassCount;//班级消耗课时
	public String ClassFileClassCount;//班级总课时
	public String ClassFileEndDateTime;//班级结束时间
	/**
	 * Held apart from the begin and end times; nothing here checks it against them.
	 */
	public String ClassFilePeriodOfValid;//班级有效期
	/**
	 * LearningPlanType and LearningPlan are set independently, with no check that they agree.
	 */
	public String LearningPlanType;//班级学习计划Type
	public String LearningPlan;//班级学习计划
	/**
	 * ActualProgress and ExpectedProgress are both free text; judging whether a class is ahead or
	 * behind is left to the caller.
	 */
	public String ActualProgress;//班级实际课程
	public String ExpectedProgress;//预期进度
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
	public String getCustomerKidId() {
		return CustomerKidId;
	}
	public void setCustomerKidId(String customerKidId) {
		CustomerKidId = customerKidId;
	}
	public String getClassTitleName() {
		return ClassTitleName;
	}
	public void setClassTitleName(String classTitleName) {
		ClassTitleName = classTitleName;
	}
	public String getClassFileBeginDateTime() {
		return ClassFileBeginDateTime;
	}
	public void setClassFileBeginDateTime(String classFileBeginDateTime) {
		ClassFileBeginDateTime = classFileBeginDateTime;
	}
	public String getClassFileConsumedClassCount() {
		return ClassFileConsumedClassCount;
	}
	public void setClassFileConsumedClassCount(String classFileConsumedClassCount) {
		ClassFileConsumedClassCount = classFileConsumedClassCount;
	}
	public String getClassFileClassCount() {
		return ClassFileClassCount;
	}
	public void setClassFileClassCount(String classFileClassCount) {
		ClassFileClassCount = classFileClassCount;
	}
	public String getClassFileEndDateTime() {
		return ClassFileEndDateTime;
	}
	public void setClassFileEndDateTime(String classFileEndDateTime) {
		ClassFileEndDateTime = classFileEndDateTime;
	}
	public String getClassFilePeriodOfValid() {
		return ClassFilePeriodOfValid;
	}
	public void setClassFilePeriodOfValid(String classFilePeriodOfValid) {
		ClassFilePeriodOfValid = classFilePeriodOfValid;
	}
	public String getLearningPlanType() {
		return LearningPlanType;
	}
	public void setLearningPlanType(String learningPlanType) {
		LearningPlanType = learningPlanType;
	}
	public String getLearningPlan() {
		return LearningPlan;
	}
	public void setLearningPlan(String learningPlan) {
		LearningPlan = learningPlan;
	}
	public String getActualProgress() {
		return ActualProgress;
	}
	public void setActualProgress(String actualProgress) {
		ActualProgress = actualProgress;
	}
	public String getExpectedProgress() {
		return ExpectedProgress;
	}
	public void setExpectedProgress(String expectedProgress) {
		ExpectedProgress = expectedProgress;
	}
	/**
	 * Fourteen String parameters in field order; since all share one type, swapping two
	 * neighbours, such as the consumed and total counts, compiles and silently stores each in the
	 * other's field.
	 */
	public StudentClassFileInfoBean(String organizationCustomerId, String organizationId, String branchSequenceNumber,
									String customerKidId, String classTitleName, String classFileBeginDateTime,
									String classFileConsumedClassCount, String classFileClassCount,
									String classFileEndDateTime, String classFilePeriodOfValid, String learningPlanType,
									String learningPlan, String actualProgress, String expectedProgress){
		OrganizationCustomerId = organizationCustomerId;
		OrganizationId = organizationId;
		BranchSequenceNumber = branchSequenceNumber;
		CustomerKidId = customerKidId;
		ClassTitleName = classTitleName;
		ClassFileBeginDateTime = classFileBeginDateTime;
		ClassFileConsumedClassCount = classFileConsumedClassCount;
		ClassFileClassCount = classFileClassCount;
		ClassFileEndDateTime = classFileEndDateTime;
		ClassFilePeriodOfValid = classFilePeriodOfValid;
		LearningPlanType = learningPlanType;
		LearningPlan = learningPlan;
		ActualProgress = actualProgress;
		ExpectedProgress = expectedProgress;
	}
	/**
	 * Leaves every field null, for filling by setters or direct writes.
	 */
	public StudentClassFileInfoBean(){

	}
}
