/*
 * Links a customer to an organization and holds related data: identifiers, a VIP number, an
 * organization bean, and lists of kid, family and class-file beans. Several of those lists sit
 * beside a String field with a similar name, such as OrganizationCusKidBeans and
 * OrganizationCusKid. No code here keeps a pair in step, so setting one leaves the other as it
 * was. Both constructors only assign fields, and every field is also public.
 */
package com.tellelix.babylon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The class declares Serializable, so Java serialization of an instance also writes the referenced
 * organization bean and the list contents. Those must be serializable themselves for serialization
 * to succeed.
 */
public class CustomerDetailBean implements Serializable {

public String UserId;
public String OrganizationCustomerId;
public String OrganizationId;
public String BranchSequenceNumber;
public String VIPNumber;
public String kidoforganization;
public String Organization;
/**
 * The field has exactly the same name as its type. In type positions, such as the getter's return
 * type, the name means the class; in expressions it means this field.
 */
public com.tellelix.babylon.bean.OrganizationBeans OrganizationBeans;
public List<com.tellelix.babylon.bean.OrganizationCusKidBean> OrganizationCusKidBeans;
public String OrganizationCusKid;
/**
 * This field holds a list despite its singular name. As a parameter name, the same identifier
 * shadows the field, which is why the setter and constructor use this.
 */
public List<com.tellelix.babylon.bean.CustomerFamilyBean> CustomerFamilyBean;
public String CustomerFamily;
public List<com.tellelix.babylon.bean.StudentClassFileInfoBean> StudentClassFileInfoBeans;
public String StudentClassFileInfo;

public String getUserId() {
return UserId;
}

public void setUserId(String userId) {
this.UserId = userId;
}

public String getOrganizationCustomerId() {
return OrganizationCustomerId;
}

public void setOrganizationCustomerId(String OrganizationCustomerId) {
this.OrganizationCustomerId = OrganizationCustomerId;
}

public String getOrganizationId() {
return OrganizationId;
}

public void setOrganizationId(String OrganizationId) {
this.OrganizationId = OrganizationId;
}

public String getBranchSequenceNumber() {
return BranchSequenceNumber;
}

public void setBranchSequenceNumber(String BranchSequenceNumber) {
this.BranchSequenceNumber = BranchSequenceNumber;
}

public String getVIPNumber() {
return VIPNumber;
}

public void setVIPNumber(String VIPNumber) {
this.VIPNumber = VIPNumber;
}

public String getKidoforganization() {
return kidoforganization;
}

public void setKidoforganization(String kidoforganization) {
this.kidoforganization = kidoforganization;
}

public String getOrganization() {
return Organization;
}

public void setOrganization(String Organization) {
this.Organization = Organization;
}

public OrganizationBeans getOrganizationBeans() {
return OrganizationBeans;
}

public void setOrganizationBeans(OrganizationBeans OrganizationBeans) {
this.OrganizationBeans = OrganizationBeans;
}

public List<com.tellelix.babylon.bean.OrganizationCusKidBean> getOrganizationCusKidBeans() {
return OrganizationCusKidBeans;
}

public void setOrganizationCusKidBeans(List<com.tellelix.babylon.bean.OrganizationCusKidBean> OrganizationCusKidBeans) {
this.OrganizationCusKidBeans = OrganizationCusKidBeans;
}

public String getOrganizationCusKid() {
return OrganizationCusKid;
}

public void setOrganizationCusKid(String OrganizationCusKid) {
this.OrganizationCusKid = OrganizationCusKid;
}

public List<com.tellelix.babylon.bean.CustomerFamilyBean> getCustomerFamilyBean() {
return CustomerFamilyBean;
}

public void setCustomerFamilyBean(List<com.tellelix.babylon.bean.CustomerFamilyBean> CustomerFamilyBean) {
this.CustomerFamilyBean = CustomerFamilyBean;
}

public String getCustomerFamily() {
return CustomerFamily;
}

public void setCustomerFamily(String CustomerFamily) {
this.CustomerFamily = CustomerFamily;
}

public List<com.tellelix.babylon.bean.StudentClassFileInfoBean> getStudentClassFileInfoBeans() {
return StudentClassFileInfoBeans;
}

public void setStudentClassFileInfoBeans(List<com.tellelix.babylon.bean.StudentClassFileInfoBean> StudentClassFileInfoBeans) {
this.StudentClassFileInfoBeans = StudentClassFileInfoBeans;
}

public String getStudentClassFileInfo() {
return StudentClassFileInfo;
}

public void setStudentClassFileInfo(String StudentClassFileInfo) {
this.StudentClassFileInfo = StudentClassFileInfo;
}

/**
 * Takes all fourteen values in field declaration order and stores each reference as given. A list
 * passed in is therefore shared with the caller, and later changes to it show through the getters.
 */
public CustomerDetailBean(String UserId, String OrganizationCustomerId, String OrganizationId, String BranchSequenceNumber, String VIPNumber, String kidoforganization, String Organization, OrganizationBeans OrganizationBeans, List<OrganizationCusKidBean> OrganizationCusKidBeans, String OrganizationCusKid, List<CustomerFamilyBean> CustomerFamilyBean, String CustomerFamily, List<StudentClassFileInfoBean> StudentClassFileInfoBeans, String StudentClassFileInfo) {
this.UserId = UserId;
this.OrganizationCustomerId = OrganizationCustomerId;
this.OrganizationId = OrganizationId;
this.BranchSequenceNumber = BranchSequenceNumber;
this.VIPNumber = VIPNumber;
this.kidoforganization = kidoforganization;
this.Organization = Organization;
this.OrganizationBeans = OrganizationBeans;
this.OrganizationCusKidBeans = OrganizationCusKidBeans;
this.OrganizationCusKid = OrganizationCusKid;
this.CustomerFamilyBean = CustomerFamilyBean;
this.CustomerFamily = CustomerFamily;
this.StudentClassFileInfoBeans = StudentClassFileInfoBeans;
this.StudentClassFileInfo = StudentClassFileInfo;
}

/**
 * Needed because declaring the full constructor removes Java's implicit no-argument one. It leaves
 * every field null, to be filled through setters or direct assignment.
 */
public CustomerDetailBean() {
}

}
