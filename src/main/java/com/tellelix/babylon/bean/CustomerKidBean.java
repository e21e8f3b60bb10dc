/*
 * Holds one child's record as mutable state: public fields that callers may set directly, plus
 * getter and setter pairs that read and write those same fields with no checks or copying. Age and
 * DateOfBirth stay as strings, and the two integer progress counters start at zero. Lists of
 * organizations and customers are attached to the record by reference. A Type code, drawn from
 * four constants, records whether the child is booked and whether the child is checked in.
 */
package com.tellelix.babylon.bean;

import java.util.List;

/**
 * 我的儿童
 */
public class CustomerKidBean {
	public String Id;
	public String Name;
	public String Age;
	public String Gender;
	public String DateOfBirth;
	public String CustomerKidId;
	public String ImageUrl;
	
	
	
	
	
	public boolean ClassCountType;
	/*
	 * 实际上课进度
	 */
	public int ActualProgress = 0;
	/**
	 * IsBooked and IsCheckedIn have no accessors, so they are reachable only as fields; nothing in
	 * this class derives Type from them, so the two can disagree unless callers keep them in step.
	 */
	public boolean IsBooked;
	public  boolean IsCheckedIn;
	/*
	 * 预期上课进度
	 */
	public int ExpectedProgress = 0;

	/**
	 * Null until set; the getter hands back the stored reference, so changes made through it alter
	 * this record's list.
	 */
	public List<OrganizationBeans> OrganizationList;
	
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	
	public boolean isClassCountType() {
		return ClassCountType;
	}
	public void setClassCountType(boolean classCountType) {
		ClassCountType = classCountType;
	}
	public int getActualProgress() {
		return ActualProgress;
	}
	public void setActualProgress(int actualProgress) {
		ActualProgress = actualProgress;
	}
	public int getExpectedProgress() {
		return ExpectedProgress;
	}
	public void setExpectedProgress(int expectedProgress) {
		ExpectedProgress = expectedProgress;
	}
	public List<OrganizationBeans> getOrganizationList() {
		return OrganizationList;
	}
	public void setOrganizationList(List<OrganizationBeans> organizationList) {
		OrganizationList = organizationList;
	}
	
	
	
	
	
	
	
	
	public String ImageValue;
	public String MemberKidId;
	public String getMemberKidId() {
		return MemberKidId;
	}
	public void setMemberKidId(String memberKidId) {
		MemberKidId = memberKidId;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getAge() {
		return Age;
	}
	public void setAge(String age) {
		Age = age;
	}
	public String getDateOfBirth() {
		return DateOfBirth;
	}
	public void setDateOfBirth(String dateOfBirth) {
		DateOfBirth = dateOfBirth;
	}
	public String getCustomerKidId() {
		return CustomerKidId;
	}
	public void setCustomerKidId(String customerKidId) {
		CustomerKidId = customerKidId;
	}
	public String getGender() {
		return Gender;
	}
	public void setGender(String gender) {
		Gender = gender;
	}
	public List<CustomerBean> getCustomerList() {
		return CustomerList;
	}
	public void setCustomerList(List<CustomerBean> customerList) {
		CustomerList = customerList;
	}
	
	
	public List<CustomerBean> CustomerList;
	/**
	 * setType stores any int unchanged; only the values 1 to 4 below have a named meaning.
	 */
	public int Type;
	public String CustomerId;
	
	public static final int   BOOKED_BUT_NOT_CHECKED  = 1 ; //Booked but NOT check in;
	public static final int   BOOKED_AND_CHECKED = 2 ; //Booked and check in;
	public static final   int NOT_BOOKED_BUT_CHECKED=3 ;//NOT Booked but with check in;
	public static final int   NOT_BOOKED_AND_NOT_CHECKED=4;//NOT booked and Not with check in;
	
	
	
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	public String getCustomerId() {
		return CustomerId;
	}
	public void setCustomerId(String customerId) {
		CustomerId = customerId;
	}
	public String getImageValue() {
		return ImageValue;
	}
	public void setImageValue(String imageValue) {
		ImageValue = imageValue;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	
}
