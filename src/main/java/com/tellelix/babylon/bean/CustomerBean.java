/*
 * Carries five text fields for one customer: name, address, mobile phone, member type description
 * and an image value. Each is exposed both as a public field and through a getter and setter that
 * store the argument unchanged.
 */
package com.tellelix.babylon.bean;

public class CustomerBean {

    public String Address;
    public String MemberTypeDescription;
    public String MobilePhone;
    public String ImageValue;
    public String Name;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getMemberTypeDescription() {
        return MemberTypeDescription;
    }

    public void setMemberTypeDescription(String memberTypeDescription) {
        MemberTypeDescription = memberTypeDescription;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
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
