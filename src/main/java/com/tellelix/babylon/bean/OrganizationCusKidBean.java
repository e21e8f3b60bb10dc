/*
 * Holds one kid record tied to a customer and an organization branch: ids, the current image,
 * timestamps, birth date, gender, name and age, plus shared-class text and the kid's class-file
 * details. Every value is a public field with a matching getter and setter, so code may read or
 * write either way and both touch the same state. The full constructor fills all nineteen fields
 * in one call, and the empty one leaves every field null for filling one setter at a time.
 */
package com.tellelix.babylon.bean;

import java.util.List;

public class OrganizationCusKidBean {

	public String CustomerId;
	public String OrganizationId;
	public String BranchSequenceNumber;
	public String MemberKidId;
	public String CustomerKidId;
	public String ImageId;
	/**
	 * Kept as a String, not a boolean, so callers compare text; no set of allowed values is
	 * enforced here.
	 */
	public String ImageIsCurrent;
	public String ImageName;
	public String ImageValue;
	public String CreatedDateTime;
	public String DateOfBirth;
	public String Gender;
	public String Name;
	public String UpdatedDateTime;
	/**
	 * Stored exactly as given; nothing in this class derives it from DateOfBirth or keeps the two
	 * consistent.
	 */
	public String Age;
	public String CommonOrganization;//共同的班级
	public String AMonthOfLessonsTogether;//共同的班级信息
	/**
	 * This raw string and StudentClassFileInfoBeans below are set independently and no method here
	 * parses one into the other, so a caller that updates one must update the other itself.
	 */
	public String StudentClassFileInfo;//学员班级信息
	public List<StudentClassFileInfoBean> StudentClassFileInfoBeans;//学员班级bean集合

	public String getAge() {
		return Age;
	}

	public void setAge(String age) {
		Age = age;
	}

	public String getCommonOrganization() {
		return CommonOrganization;
	}

	public void setCommonOrganization(String commonOrganization) {
		CommonOrganization = commonOrganization;
	}

	public String getAMonthOfLessonsTogether() {
		return AMonthOfLessonsTogether;
	}

	public void setAMonthOfLessonsTogether(String aMonthOfLessonsTogether) {
		AMonthOfLessonsTogether = aMonthOfLessonsTogether;
	}

	public String getStudentClassFileInfo() {
		return StudentClassFileInfo;
	}

	public void setStudentClassFileInfo(String studentClassFileInfo) {
		StudentClassFileInfo = studentClassFileInfo;
	}

	public List<StudentClassFileInfoBean> getStudentClassFileInfoBeans() {
		return StudentClassFileInfoBeans;
	}

	/**
	 * Stores the list reference as passed, so later changes to the caller's list show through this
	 * bean.
	 */
	public void setStudentClassFileInfoBeans(List<StudentClassFileInfoBean> studentClassFileInfoBeans) {
		StudentClassFileInfoBeans = studentClassFileInfoBeans;
	}

	public String getCustomerId() {
		return CustomerId;
	}

	public void setCustomerId(String customerId) {
		CustomerId = customerId;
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

	public String getMemberKidId() {
		return MemberKidId;
	}

	public void setMemberKidId(String memberKidId) {
		MemberKidId = memberKidId;
	}

	public String getCustomerKidId() {
		return CustomerKidId;
	}

	public void setCustomerKidId(String customerKidId) {
		CustomerKidId = customerKidId;
	}

	public String getImageId() {
		return ImageId;
	}

	public void setImageId(String imageId) {
		ImageId = imageId;
	}

	public String getImageIsCurrent() {
		return ImageIsCurrent;
	}

	public void setImageIsCurrent(String imageIsCurrent) {
		ImageIsCurrent = imageIsCurrent;
	}

	public String getImageName() {
		return ImageName;
	}

	public void setImageName(String imageName) {
		ImageName = imageName;
	}

	public String getImageValue() {
		return ImageValue;
	}

	public void setImageValue(String imageValue) {
		ImageValue = imageValue;
	}

	public String getCreatedDateTime() {
		return CreatedDateTime;
	}

	public void setCreatedDateTime(String createdDateTime) {
		CreatedDateTime = createdDateTime;
	}

	public String getDateOfBirth() {
		return DateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		DateOfBirth = dateOfBirth;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getUpdatedDateTime() {
		return UpdatedDateTime;
	}

	public void setUpdatedDateTime(String updatedDateTime) {
		UpdatedDateTime = updatedDateTime;
	}
	/**
	 * Arguments are taken in the order the fields are declared, all Strings except the final list;
	 * because so many neighbours share the String type, a swapped pair compiles and silently lands
	 * in the wrong field. The list is kept by reference.
	 */
	public OrganizationCusKidBean(String customerId, String organizationId, String branchSequenceNumber,
								  String memberKidId, String customerKidId, String imageId, String imageIsCurrent,
								  String imageName, String imageValue, String createdDateTime, String dateOfBirth,
								  String gender, String name, String updatedDateTime, String age, String commonOrganization,
								  String AMonthOfLessonsTogether, String StudentClassFileInfo, List<StudentClassFileInfoBean> StudentClassFileInfoBeans){
		CustomerId = customerId;
		OrganizationId = organizationId;
		BranchSequenceNumber = branchSequenceNumber;
		MemberKidId = memberKidId;
		CustomerKidId = customerKidId;
		ImageId = imageId;
		ImageIsCurrent = imageIsCurrent;
		ImageName = imageName;
		ImageValue = imageValue;
		CreatedDateTime = createdDateTime;
		DateOfBirth = dateOfBirth;
		Gender = gender;
		Name = name;
		UpdatedDateTime = updatedDateTime;
		Age = age;
		CommonOrganization = commonOrganization;
		// These last three parameters share their fields' names and hide them, so the this.
		// qualifier is what makes the assignments reach the fields; without it the fields would
		// stay null.
		this.AMonthOfLessonsTogether = AMonthOfLessonsTogether;
		this.StudentClassFileInfo = StudentClassFileInfo;
		this.StudentClassFileInfoBeans = StudentClassFileInfoBeans;
	}
	/**
	 * Leaves every field null until setters or direct field writes fill it.
	 */
	public OrganizationCusKidBean(){

	}
}
