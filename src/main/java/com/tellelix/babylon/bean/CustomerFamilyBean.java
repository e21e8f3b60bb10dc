/*
 * Records one family member of a customer as 24 String fields covering identity, contact details,
 * address, region, city and state, member type and image data. An instance can be built empty and
 * filled with setters, or built at once with a constructor that takes every field positionally.
 * The class is Serializable, and every field is a String, which Java can serialize. Nothing is
 * parsed or checked: dates, the image flag and identifiers are kept as the text given.
 */
package com.tellelix.babylon.bean;

import java.io.Serializable;

/**
 * Has the same 24 field names as CustomerFamilyModelsBean, which is not Serializable. Neither
 * class extends the other, so moving data between them means copying field by field.
 */
public class CustomerFamilyBean implements Serializable {
    public String CityId;
    public String RegionName;
    public String BranchSequenceNumber;
    public String MemberTypeDescription;
    public String ImageValue;
    public String CityName;
    /**
     * OrganizationId and BranchSequenceNumber repeat fields of the same name in
     * CustomerDetailBean, and nothing here keeps them equal.
     */
    public String OrganizationId;
    public String StateName;
    public String MemberTypeName;
    public String Name;
    /**
     * DateOfBirth and CreatedDatetime are strings, so comparing or sorting them works on
     * characters rather than on time.
     */
    public String DateOfBirth;
    public String ImageName;
    public String Email;
    /**
     * CustomerId, CustomerFamilyId and MemberFamilyId are three separate identifier fields. No
     * code here relates them to each other or checks them for null.
     */
    public String CustomerId;
    public String StateId;
    public String MemberTypeId;
    public String PostCode;
    public String RegionId;
    public String CreatedDatetime;
    public String Address;
    public String CustomerFamilyId;
    public String MobilePhone;
    /**
     * ImageIsCurrent is text, not a boolean, so callers test it by string comparison.
     */
    public String ImageIsCurrent;
    public String MemberFamilyId;

    /**
     * All 24 parameters are Strings, so swapping two arguments still compiles and silently stores
     * values in the wrong fields. This order starts CityId, RegionName, BranchSequenceNumber,
     * while the CustomerFamilyModelsBean constructor starts CustomerId, OrganizationId. For
     * example, a call written for that class would put the customer id into CityId here.
     */
    public CustomerFamilyBean(String CityId, String RegionName, String BranchSequenceNumber, String MemberTypeDescription, String ImageValue, String CityName, String OrganizationId, String StateName, String MemberTypeName, String Name, String DateOfBirth, String ImageName, String Email, String CustomerId, String StateId, String MemberTypeId, String PostCode, String RegionId, String CreatedDatetime, String Address, String CustomerFamilyId, String MobilePhone, String ImageIsCurrent, String MemberFamilyId) {
        this.CityId = CityId;
        this.RegionName = RegionName;
        this.BranchSequenceNumber = BranchSequenceNumber;
        this.MemberTypeDescription = MemberTypeDescription;
        this.ImageValue = ImageValue;
        this.CityName = CityName;
        this.OrganizationId = OrganizationId;
        this.StateName = StateName;
        this.MemberTypeName = MemberTypeName;
        this.Name = Name;
        this.DateOfBirth = DateOfBirth;
        this.ImageName = ImageName;
        this.Email = Email;
        this.CustomerId = CustomerId;
        this.StateId = StateId;
        this.MemberTypeId = MemberTypeId;
        this.PostCode = PostCode;
        this.RegionId = RegionId;
        this.CreatedDatetime = CreatedDatetime;
        this.Address = Address;
        this.CustomerFamilyId = CustomerFamilyId;
        this.MobilePhone = MobilePhone;
        this.ImageIsCurrent = ImageIsCurrent;
        this.MemberFamilyId = MemberFamilyId;
    }

    /**
     * Declared explicitly because the full constructor suppresses Java's implicit one. An instance
     * made this way has all 24 fields null until they are set.
     */
    public CustomerFamilyBean() {
    }

    public String getCityId() {
        return CityId;
    }

    /**
     * Each setter takes a parameter spelled like the field, which shadows it, so this. is needed.
     * Without it the assignment would only change the parameter.
     */
    public void setCityId(String CityId) {
        this.CityId = CityId;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String RegionName) {
        this.RegionName = RegionName;
    }

    public String getBranchSequenceNumber() {
        return BranchSequenceNumber;
    }

    public void setBranchSequenceNumber(String BranchSequenceNumber) {
        this.BranchSequenceNumber = BranchSequenceNumber;
    }

    public String getMemberTypeDescription() {
        return MemberTypeDescription;
    }

    public void setMemberTypeDescription(String MemberTypeDescription) {
        this.MemberTypeDescription = MemberTypeDescription;
    }

    public String getImageValue() {
        return ImageValue;
    }

    public void setImageValue(String ImageValue) {
        this.ImageValue = ImageValue;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public String getOrganizationId() {
        return OrganizationId;
    }

    public void setOrganizationId(String OrganizationId) {
        this.OrganizationId = OrganizationId;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String StateName) {
        this.StateName = StateName;
    }

    public String getMemberTypeName() {
        return MemberTypeName;
    }

    public void setMemberTypeName(String MemberTypeName) {
        this.MemberTypeName = MemberTypeName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String DateOfBirth) {
        this.DateOfBirth = DateOfBirth;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String ImageName) {
        this.ImageName = ImageName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String CustomerId) {
        this.CustomerId = CustomerId;
    }

    public String getStateId() {
        return StateId;
    }

    public void setStateId(String StateId) {
        this.StateId = StateId;
    }

    public String getMemberTypeId() {
        return MemberTypeId;
    }

    public void setMemberTypeId(String MemberTypeId) {
        this.MemberTypeId = MemberTypeId;
    }

    public String getPostCode() {
        return PostCode;
    }

    public void setPostCode(String PostCode) {
        this.PostCode = PostCode;
    }

    public String getRegionId() {
        return RegionId;
    }

    public void setRegionId(String RegionId) {
        this.RegionId = RegionId;
    }

    public String getCreatedDatetime() {
        return CreatedDatetime;
    }

    public void setCreatedDatetime(String CreatedDatetime) {
        this.CreatedDatetime = CreatedDatetime;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getCustomerFamilyId() {
        return CustomerFamilyId;
    }

    public void setCustomerFamilyId(String CustomerFamilyId) {
        this.CustomerFamilyId = CustomerFamilyId;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String MobilePhone) {
        this.MobilePhone = MobilePhone;
    }

    public String getImageIsCurrent() {
        return ImageIsCurrent;
    }

    public void setImageIsCurrent(String ImageIsCurrent) {
        this.ImageIsCurrent = ImageIsCurrent;
    }

    public String getMemberFamilyId() {
        return MemberFamilyId;
    }

    public void setMemberFamilyId(String MemberFamilyId) {
        this.MemberFamilyId = MemberFamilyId;
    }
}
