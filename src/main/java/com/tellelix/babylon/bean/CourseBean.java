package com.tellelix.babylon.bean;

import java.util.ArrayList;

/**
 * Public fields and their accessors reach the same state, but bean, id, beanList, StartTime and
 * EndTime are private, so outside code must use their accessors.
 */
public class CourseBean {
	
	//scheduleId
	public String ScheduleId;
	//organizationId
	public String OrganizationId;
	//branchSequenceNumber
	public String BranchSequenceNumber;
	//capacity
	public int Capacity;
	//bookedCount
	public int BookedCount;
	//checkedInCount
	public int CheckedInCount;
	//classTitleId
	public String ClassTitleId;
	//classTitleName
	public String ClassTitleName;
	//beginDateTimeUTC
	public String BeginDateTimeUTC;
	//endDateTimeUTC
	public String EndDateTimeUTC;
	//teacherUserId
	public String TeacherUserId;
	//teacherId
	public int TeacherId;
	//teacherName
	public String TeacherName;
	//classRoomId
	public int ClassRoomId;
	//classRoomName
	public  String ClassRoomName;
	//isBooked
	public boolean IsBooked;
	//isCheckedIn
	public boolean IsCheckedIn;
	
	/**
	 * Nothing prevents bean or beanList from pointing back at this instance, so recursive walks
	 * over them must guard against cycles.
	 */
	private CourseBean bean;
	
	/**
	 * Separate from ScheduleId; nothing here keeps the two related, and it defaults to 0.
	 */
	private int id;
	
	private ArrayList<CourseBean> beanList;
	
	public String OrganizationName;
	
	/**
	 * These longs are independent of the BeginDateTimeUTC and EndDateTimeUTC strings; setting one
	 * pair never updates the other.
	 */
	private long StartTime;
	private long EndTime;
	/**
	 * A boolean here but a String compared with "1" in BlogClassListBean. It has no accessor, so
	 * it is read and written through the field.
	 */
	public boolean IfBlog;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	
	public String getOrganizationName() {
		return OrganizationName;
	}
	public void setOrganizationName(String organizationName) {
		OrganizationName = organizationName;
	}
	public CourseBean getBean() {
		return bean;
	}
	public void setBean(CourseBean bean) {
		this.bean = bean;
	}
	public ArrayList<CourseBean> getBeanList() {
		return beanList;
	}
	/**
	 * The list is stored as passed, not copied; edits made through the caller's reference show up
	 * here.
	 */
	public void setBeanList(ArrayList<CourseBean> beanList) {
		this.beanList = beanList;
	}
	/**
	 * 每节课的scheduleId
	 * @return the scheduleId
	 */
	public String getScheduleId() {
		return ScheduleId;
	}
	/**
	 * 每节课的scheduleId
	 * @param scheduleId the scheduleId to set
	 */
	public void setScheduleId(String scheduleId) {
		ScheduleId = scheduleId;
	}
	/**
	 * 机构id
	 * @return the organizationId
	 */
	public String getOrganizationId() {
		return OrganizationId;
	}
	/**
	 * 机构id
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
	 * 容量
	 * @return the capacity
	 */
	public int getCapacity() {
		// Capacity, BookedCount and CheckedInCount default to 0 when never set, which looks the
		// same as a real zero.
		return Capacity;
	}
	/**
	 * 容量
	 * @param capacity the capacity to set
	 */
	public void setCapacity(int capacity) {
		Capacity = capacity;
	}
	/**
	 * 预定的人数
	 * @return the bookedCount
	 */
	public int getBookedCount() {
		return BookedCount;
	}
	/**
	 * 预定的人数
	 * @param bookedCount the bookedCount to set
	 */
	public void setBookedCount(int bookedCount) {
		BookedCount = bookedCount;
	}
	/**
	 * 签到的人数
	 * @return the checkedInCount
	 */
	public int getCheckedInCount() {
		return CheckedInCount;
	}
	/**
	 * 签到的人数
	 * @param checkedInCount the checkedInCount to set
	 */
	public void setCheckedInCount(int checkedInCount) {
		CheckedInCount = checkedInCount;
	}
	/**
	 * 课程id
	 * @return the classTitleId
	 */
	public String getClassTitleId() {
		return ClassTitleId;
	}
	/**
	 * 课程id
	 * @param classTitleId the classTitleId to set
	 */
	public void setClassTitleId(String classTitleId) {
		ClassTitleId = classTitleId;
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
	 *老师用户Id
	 * @return the teacherUserId
	 */
	public String getTeacherUserId() {
		return TeacherUserId;
	}
	/**
	 *老师用户Id
	 * @param teacherUserId the teacherUserId to set
	 */
	public void setTeacherUserId(String teacherUserId) {
		TeacherUserId = teacherUserId;
	}
	/**
	 * 老师id
	 * @return the teacherId
	 */
	public int getTeacherId() {
		return TeacherId;
	}
	/**
	 * 老师id
	 * @param teacherId the teacherId to set
	 */
	public void setTeacherId(int teacherId) {
		TeacherId = teacherId;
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
	 * 教室id
	 * @return the classRoomId
	 */
	public int getClassRoomId() {
		return ClassRoomId;
	}
	/**
	 * 教室id
	 * @param classRoomId the classRoomId to set
	 */
	public void setClassRoomId(int classRoomId) {
		ClassRoomId = classRoomId;
	}
	/**
	 * 教室名称
	 * @return the classRoomName
	 */
	public String getClassRoomName() {
		return ClassRoomName;
	}
	/**
	 * 教室名称
	 * @param classRoomName the classRoomName to set
	 */
	public void setClassRoomName(String classRoomName) {
		ClassRoomName = classRoomName;
	}
	/**
	 * 预定上了吗?
	 * @return the isBooked
	 */
	public boolean isIsBooked() {
		return IsBooked;
	}
	/**
	 * 预定上了吗?
	 * @param isBooked the isBooked to set
	 */
	public void setIsBooked(boolean isBooked) {
		IsBooked = isBooked;
	}
	/**
	 * 签到了吗?
	 * @return the isCheckedIn
	 */
	public boolean isIsCheckedIn() {
		return IsCheckedIn;
	}
	/**
	 * 签到了吗?
	 * @param isCheckedIn the isCheckedIn to set
	 */
	public void setIsCheckedIn(boolean isCheckedIn) {
		IsCheckedIn = isCheckedIn;
	}
	
	
	public long getStartTime() {
		return StartTime;
	}
	public void setStartTime(long startTime) {
		StartTime = startTime;
	}
	/**
	 * Returns a long, while BlogListBean's getEndTime returns a String; the two are not
	 * interchangeable.
	 */
	public long getEndTime() {
		return EndTime;
	}
	public void setEndTime(long endTime) {
		EndTime = endTime;
	}

}
