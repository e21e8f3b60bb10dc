/*
 * Serializable, mutable record for one child with every attribute held as a string: identifiers,
 * organization and branch, image metadata, timestamps, birth date, gender, name and age, plus
 * three descriptive text fields. Values come in either through the eighteen-argument constructor,
 * which copies each argument into its field, or through the no-argument constructor followed by
 * setters or direct writes to the public fields. Getters and setters only read and write the
 * fields; nothing is parsed, validated or derived.
 */
package com.tellelix.babylon.bean;

import java.io.Serializable;

public class CustomerKidModelBean  implements Serializable{  
    

		
		
		
	    /**
	     * Declared first but passed seventeenth to the full constructor, so field order is no
	     * guide to argument order.
	     */
	    public String AMonthOfLessonsTogether;
	    public String CustomerId;
	    public String OrganizationId;
	    public String BranchSequenceNumber;
	    public String MemberKidId;
	    public String CustomerKidId;
		public String ImageId;
	    /**
	     * A string rather than a boolean, so any test on it is a text comparison, and a null or
	     * unexpected spelling is kept as is.
	     */
	    public String ImageIsCurrent;
	    public String ImageName;
	    public String ImageValue;
	    public String CreatedDateTime;
	    public String CommonOrganization;
	    public String DateOfBirth;
	    public String Gender;
	    public String Name;
	    public String UpdatedDateTime;
	    public String StudentClassFileInfo;
	    /**
	     * Age is stored independently of DateOfBirth; neither is computed from the other, so the
	     * two can disagree.
	     */
	    public String Age;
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
		
		/**
		 * All eighteen parameters are Strings, so a swapped pair compiles silently; the order runs
		 * customerId, organizationId, branchSequenceNumber, memberKidId, customerKidId, imageId,
		 * imageIsCurrent, imageName, imageValue, createdDateTime, dateOfBirth, gender, name,
		 * updatedDateTime, age, commonOrganization, aMonthOfLessonsTogether, studentClassFileInfo.
		 */
		public CustomerKidModelBean(  String customerId,
										String organizationId,
										String branchSequenceNumber,
										String memberKidId, 
										String customerKidId, 
										String imageId, 
										String imageIsCurrent, 
										String imageName,
										String imageValue, 
										String createdDateTime, 
										String dateOfBirth, 
										String gender, 
										String name, 
										String updatedDateTime, 
										String age,
										String commonOrganization,
										String aMonthOfLessonsTogether,
										String studentClassFileInfo)
		{
			super();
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
			// The last three assignments match the last three parameters, which sit at the end of
			// the list rather than in field order.
			CommonOrganization=commonOrganization;
			AMonthOfLessonsTogether=aMonthOfLessonsTogether;
			StudentClassFileInfo=studentClassFileInfo;
		}
		
		/**
		 * Leaves every field null; callers fill the record afterwards through setters or the
		 * public fields.
		 */
		public CustomerKidModelBean(){}
	


	
	
	
	
}
