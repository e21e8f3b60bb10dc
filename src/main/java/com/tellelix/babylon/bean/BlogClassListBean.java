package com.tellelix.babylon.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so adding, removing or retyping a field changes
 * the default id, and instances written before the change no longer read back.
 */
public class BlogClassListBean implements Serializable {
	public String ScheduleId;
	public String OrganizationId;
	public String BranchSequenceNumber;
	public String ClassTitleName;
	/**
	 * Times are held as raw strings; nothing here parses or checks their format.
	 */
	public String BeginDateTimeUTC;
	public String EndDateTimeUTC;
	public String TeacherName;
	public String OrganizationName;
	public String BlogGroupId;
	/**
	 * A String, not a boolean: test it against "1". CourseBean keeps a field of the same name as a
	 * boolean, so copying between the two needs a conversion.
	 */
	public String IfBlog;

	/**
	 * 课程ID
	 * @return the scheduleId
	 */
	public String getScheduleId() {
		return ScheduleId;
	}

	/**
	 * 课程ID
	 * @param scheduleId the scheduleId to set
	 */
	public void setScheduleId(String scheduleId) {
		ScheduleId = scheduleId;
	}

	/**
	 * 机构ID
	 * @return the organizationId
	 */
	public String getOrganizationId() {
		return OrganizationId;
	}

	/**
	 * 机构ID
	 * @param organizationId the organizationId to set
	 */
	public void setOrganizationId(String organizationId) {
		OrganizationId = organizationId;
	}

	/**
	 * 序列号
	 * @return the branchSequenceNumber
	 */
	public String getBranchSequenceNumber() {
		return BranchSequenceNumber;
	}

	/**
	 * 序列号
	 * @param branchSequenceNumber the branchSequenceNumber to set
	 */
	public void setBranchSequenceNumber(String branchSequenceNumber) {
		BranchSequenceNumber = branchSequenceNumber;
	}

	/**
	 * 课程名称
	 * @return the classTitleName
	 */
	public String getClassTitleName() {
		return ClassTitleName;
	}

	/**
	 * 课程名称
	 * @param classTitleName the classTitleName to set
	 */
	public void setClassTitleName(String classTitleName) {
		ClassTitleName = classTitleName;
	}

	/**
	 * 开课时间
	 * @return the beginDateTimeUTC
	 */
	public String getBeginDateTimeUTC() {
		return BeginDateTimeUTC;
	}

	/**
	 * 开课时间
	 * @param beginDateTimeUTC the beginDateTimeUTC to set
	 */
	public void setBeginDateTimeUTC(String beginDateTimeUTC) {
		BeginDateTimeUTC = beginDateTimeUTC;
	}

	/**
	 * 下课时间
	 * @return the endDateTimeUTC
	 */
	public String getEndDateTimeUTC() {
		return EndDateTimeUTC;
	}

	/**
	 * 下课时间
	 * @param endDateTimeUTC the endDateTimeUTC to set
	 */
	public void setEndDateTimeUTC(String endDateTimeUTC) {
		EndDateTimeUTC = endDateTimeUTC;
	}

	/**
	 * 老师名称
	 * @return the teacherName
	 */
	public String getTeacherName() {
		return TeacherName;
	}

	/**
	 * 老师名称
	 * @param teacherName the teacherName to set
	 */
	public void setTeacherName(String teacherName) {
		TeacherName = teacherName;
	}

	/**
	 * 机构名称
	 * @return the organizationName
	 */
	public String getOrganizationName() {
		return OrganizationName;
	}

	/**
	 * 机构名称
	 * @param organizationName the organizationName to set
	 */
	public void setOrganizationName(String organizationName) {
		OrganizationName = organizationName;
	}

	/**
	 * 动态分组ID
	 * @return the blogGroupId
	 */
	public String getBlogGroupId() {
		return BlogGroupId;
	}

	/**
	 * 动态分组ID
	 * @param blogGroupId the blogGroupId to set
	 */
	public void setBlogGroupId(String blogGroupId) {
		BlogGroupId = blogGroupId;
	}

	/**
	 * 1：存在动态 
	 * @return the ifBlog
	 */
	public String getIfBlog() {
		return IfBlog;
	}

	/**
	 * 1：存在动态 
	 * @param ifBlog the ifBlog to set
	 */
	public void setIfBlog(String ifBlog) {
		IfBlog = ifBlog;
	}

	/**
	 * All ten parameters are Strings, so passing two in the wrong order still compiles; keep the
	 * order of the field list.
	 */
	public BlogClassListBean(String scheduleId, String organizationId,
			String branchSequenceNumber, String classTitleName,
			String beginDateTimeUTC, String endDateTimeUTC, String teacherName,
			String organizationName, String blogGroupId, String ifBlog) {
		super();
		ScheduleId = scheduleId;
		OrganizationId = organizationId;
		BranchSequenceNumber = branchSequenceNumber;
		ClassTitleName = classTitleName;
		BeginDateTimeUTC = beginDateTimeUTC;
		EndDateTimeUTC = endDateTimeUTC;
		TeacherName = teacherName;
		OrganizationName = organizationName;
		BlogGroupId = blogGroupId;
		IfBlog = ifBlog;
	}

	/**
	 * Needed because declaring the full constructor removes Java's implicit no-argument one; every
	 * field starts null.
	 */
	public BlogClassListBean() {
		super();
	}

}
