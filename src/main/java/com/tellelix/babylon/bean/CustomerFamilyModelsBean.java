/*
 * Holds the same 24 String attributes of a customer family member as CustomerFamilyBean, but as a
 * plain class that does not declare Serializable. An instance comes either from the empty
 * constructor followed by setters or public field writes, or from one constructor that assigns all
 * 24 at once. Every accessor reads or writes its field directly, with no checks, copying or
 * derived values.
 */
package com.tellelix.babylon.bean;

/**
 * The field list starts with CustomerId and OrganizationId, and the full constructor follows the
 * same order. This differs from CustomerFamilyBean, whose constructor starts with CityId.
 */
public class CustomerFamilyModelsBean {
    public String CustomerId;
    public String OrganizationId;
    public String BranchSequenceNumber;
    public String ImageIsCurrent;
    /**
     * The three image fields are independent strings, and none is checked against the others.
     */
    public String ImageName ;
    public String MemberFamilyId;
    public String CustomerFamilyId;
    public String ImageValue;
    public String Address;
    public String CreatedDatetime;
    /**
     * Dates are kept as the strings supplied, so their format and time zone depend entirely on the
     * producer.
     */
    public String DateOfBirth;
    public String Email;
    public String MobilePhone;
    public String Name;
    public String PostCode;
    /**
     * RegionId, CityId and StateId sit beside their matching names. Setting an id does not update
     * its name, so both must be set together.
     */
    public String RegionId;
    public String MemberTypeId;
    public String MemberTypeDescription;
    public String MemberTypeName;
    public String RegionName;
    public String CityId;
    public String CityName;
    public String StateId;
    public String StateName;

    public String getCustomerId() {
        return CustomerId;
    }

    /**
     * The setter stores the argument as is, including null or an empty string.
     */
    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    /**
     * Declared explicitly because the 24-argument constructor removes the implicit default. It
     * leaves every field null.
     */
    public CustomerFamilyModelsBean() {
    }

    /**
     * Assigns each parameter to the field of the same name with a capital first letter. Because
     * parameter and field names differ in case, no this. is needed. All arguments are Strings, so
     * a call with two values swapped compiles and stores each in the other's field. For example,
     * passing organizationId first would set CustomerId to the organization id.
     */
    public CustomerFamilyModelsBean(String customerId, String organizationId,
                                String branchSequenceNumber, String imageIsCurrent,
                                String imageName , String memberFamilyId,
                                String customerFamilyId, String imageValue, String address,
                                String createdDatetime, String dateOfBirth, String email,
                                String mobilePhone, String name, String postCode, String regionId,
                                String memberTypeId, String memberTypeDescription, String memberTypeName,
                                String regionName, String cityId, String cityName, String stateId, String stateName) {

    // The assignment order matches the parameter list, but it does not affect the result because
    // each statement writes a different field.
    CustomerId = customerId;
    OrganizationId = organizationId;
    BranchSequenceNumber = branchSequenceNumber;
    ImageIsCurrent = imageIsCurrent;
    ImageName = imageName ;
    MemberFamilyId = memberFamilyId;
    CustomerFamilyId  = customerFamilyId;
    ImageValue  = imageValue;
    Address = address;
    CreatedDatetime = createdDatetime;
    DateOfBirth = dateOfBirth;
    Email = email;
    MobilePhone = mobilePhone;
    Name = name;
    PostCode = postCode;
    RegionId = regionId;
    MemberTypeId = memberTypeId;
    MemberTypeDescription = memberTypeDescription;
    MemberTypeName = memberTypeName;
    RegionName = regionName;
    CityId = cityId;
    CityName = cityName;
    StateId  = stateId;
    StateName = stateName;
}


    /**
     * The accessors from here on mirror the public fields. Code that writes a field directly and
     * code that calls the setter change the same value.
     */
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

    public String getMemberFamilyId() {
        return MemberFamilyId;
    }

    public void setMemberFamilyId(String memberFamilyId) {
        MemberFamilyId = memberFamilyId;
    }

    public String getCustomerFamilyId() {
        return CustomerFamilyId;
    }

    public void setCustomerFamilyId(String customerFamilyId) {
        CustomerFamilyId = customerFamilyId;
    }

    public String getImageValue() {
        return ImageValue;
    }

    public void setImageValue(String imageValue) {
        ImageValue = imageValue;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCreatedDatetime() {
        return CreatedDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        CreatedDatetime = createdDatetime;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPostCode() {
        return PostCode;
    }

    public void setPostCode(String postCode) {
        PostCode = postCode;
    }

    public String getRegionId() {
        return RegionId;
    }

    public void setRegionId(String regionId) {
        RegionId = regionId;
    }

    public String getMemberTypeId() {
        return MemberTypeId;
    }

    public void setMemberTypeId(String memberTypeId) {
        MemberTypeId = memberTypeId;
    }

    public String getMemberTypeDescription() {
        return MemberTypeDescription;
    }

    public void setMemberTypeDescription(String memberTypeDescription) {
        MemberTypeDescription = memberTypeDescription;
    }

    public String getMemberTypeName() {
        return MemberTypeName;
    }

    public void setMemberTypeName(String memberTypeName) {
        MemberTypeName = memberTypeName;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getStateId() {
        return StateId;
    }

    public void setStateId(String stateId) {
        StateId = stateId;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }
}
