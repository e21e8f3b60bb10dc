/*
 * Holds one student's entry in a class at an organization branch: membership card number, user id,
 * check-in and booking flags, organization and class names, plus student and family data in two
 * forms. CustomerKidModel and CustomerFamilyModels carry raw Strings, while CustomerKidModelBean
 * and CustomerFamilyModelsBeans hold typed objects beside them; nothing here converts one form
 * into the other, so whoever fills the bean sets both. Fields are public and also go through plain
 * getters and setters.
 */
package com.tellelix.babylon.bean;

import java.io.Serializable;
import java.util.List;

public class StudentsBeans implements Serializable {
	public String OrganizationId;//学校id
	public String BranchSequenceNumber;
	public String VIPNumber;//vip卡号
	public String UserId;//user_id
	/**
	 * IsCheckedIn and IsBooked are Strings rather than booleans, so callers compare text and no
	 * set of allowed values is enforced here.
	 */
	public String IsCheckedIn;//是否签到
	public String IsBooked;//是否预约
	public String OrganizationName;//学校名称
	public String ClassTitleId;//班级id
	public String ClassTitleName;//班级名称
	public String CustomerKidModel;//学生
	public String CustomerFamilyModels;//ARRAY——家长
	/**
	 * The field shares its type's name; Java reads the bare name as the field wherever a value is
	 * expected and as the type wherever a type is expected, so the assignments below reach the
	 * field while return and parameter types still name the class.
	 */
	public CustomerKidModelBean CustomerKidModelBean;
	public List<CustomerFamilyModelsBean> CustomerFamilyModelsBeans;

	/**
	 * Near the end, parameter order differs from field order: customerKidModel, then
	 * customerKidModelBean, then customerFamilyModels, then the family list. Mixing up the two
	 * String model arguments compiles and stores each in the other's field.
	 */
	public StudentsBeans(String organizationId, String branchSequenceNumber, String VIPNumber, String userId,
						 String isCheckedIn, String isBooked, String organizationName, String classTitleId,
						 String classTitleName, String customerKidModel,
						 CustomerKidModelBean customerKidModelBean, String customerFamilyModels,
						 List<CustomerFamilyModelsBean> customerFamilyModelsBeans) {
		super();
		OrganizationId = organizationId;
		BranchSequenceNumber = branchSequenceNumber;
		// The parameter shares this field's name, so this. is needed; a bare VIPNumber here would
		// assign the parameter to itself and leave the field null.
		this.VIPNumber = VIPNumber;
		UserId = userId;
		IsCheckedIn = isCheckedIn;
		IsBooked = isBooked;
		OrganizationName = organizationName;
		ClassTitleId = classTitleId;
		ClassTitleName = classTitleName;
		CustomerKidModel = customerKidModel;
		CustomerKidModelBean = customerKidModelBean;
		CustomerFamilyModels = customerFamilyModels;
		CustomerFamilyModelsBeans = customerFamilyModelsBeans;
	}
	/**
	 * Leaves every field null.
	 */
	public StudentsBeans() {
		super();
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
	public String getVIPNumber() {
		return VIPNumber;
	}
	/**
	 * Here the parameter name differs from the field, so the bare assignment reaches the field.
	 */
	public void setVIPNumber(String vIPNumber) {
		VIPNumber = vIPNumber;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getIsCheckedIn() {
		return IsCheckedIn;
	}
	public void setIsCheckedIn(String isCheckedIn) {
		IsCheckedIn = isCheckedIn;
	}
	public String getIsBooked() {
		return IsBooked;
	}
	public void setIsBooked(String isBooked) {
		IsBooked = isBooked;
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
	public String getCustomerKidModel() {
		return CustomerKidModel;
	}
	public void setCustomerKidModel(String customerKidModel) {
		CustomerKidModel = customerKidModel;
	}
	public CustomerKidModelBean getCustomerKidModelBean() {
		return CustomerKidModelBean;
	}
	public void setCustomerKidModelBean(CustomerKidModelBean customerKidModelBean) {
		CustomerKidModelBean = customerKidModelBean;
	}
	public String getCustomerFamilyModels() {
		return CustomerFamilyModels;
	}
	public void setCustomerFamilyModels(String customerFamilyModels) {
		CustomerFamilyModels = customerFamilyModels;
	}
	public List<CustomerFamilyModelsBean> getCustomerFamilyModelsBeans() {
		return CustomerFamilyModelsBeans;
	}
	public void setCustomerFamilyModelsBeans(List<CustomerFamilyModelsBean> customerFamilyModelsBeans) {
		CustomerFamilyModelsBeans = customerFamilyModelsBeans;
	}
}
