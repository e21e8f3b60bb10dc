/*
 * The teacher's own head image value and name, as public fields with bean accessors.
 */
package com.tellelix.babylon.bean;

/**
 * 老师个人信息 (PersonalAndOrganizationClassTitle)
 */
public class TeacherBean {

	public String ImageValue;
	public String Name;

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
