/*
 * Holds one scheduled class as a mutable record: schedule, organization and room identifiers, a
 * time window, teacher details, booking and check-in counts, per-student class-file figures and
 * progress values. Every field is public and also has a getter and setter pair, so code can read
 * or write either way and both reach the same storage. Nothing is computed or validated, and each
 * setter stores its argument unchanged. Any rule linking the values must therefore be kept by
 * callers. Dates and times are plain strings that are never parsed here, so their format is
 * whatever the producer supplies.
 */
package com.tellelix.babylon.bean;

public class CourseDetailBean {
    public String ScheduleId;
    public String OrganizationId;
    public String OrganizationName;
    public String BranchSequenceNumber;
    /**
     * Capacity, BookedCount and CheckedInCount are independent ints, and no setter compares them.
     * For example, setBookedCount(25) on a record with Capacity 20 keeps 25.
     */
    public int Capacity;
    /**
     * Both bounds of the schedule are text. The UTC in the names is neither enforced nor converted
     * here, and nothing checks that the begin time comes before the end time.
     */
    public String BeginDateTimeUTC;
    public String EndDateTimeUTC;
    /**
     * This field is read through isIsDeleted, whose JavaBeans property name is isDeleted rather
     * than the field name IsDeleted. The same applies to IsBooked and IsCheckedIn below.
     */
    public boolean IsDeleted;
    public String CreatedDateTime;
    public String ClassTitleId;
    public String ClassTitleName;
    public String ClassRoomId;
    public String ClassRoomName;
    public String Description;
    public String TeacherId;
    public String TeacherUserId;
    public String TeacherEmpNbr;
    public String TeacherName;
    public String TeacherGender;
    public String TeacherImageName;
    public String TeacherImageValue;
    public int CheckedInCount;
    public int BookedCount;
    public boolean IsBooked;
    public boolean IsCheckedIn;
    /**
     * The =0 initializers here and on ActualProgress, ExpectedProgress, TookClass and
     * Func_ClassCount give the same value an int field gets by default. So a fresh instance reads
     * 0 for every int field, whether or not it has an initializer.
     */
    public int ClassCount=0;
    /**
     * ConsumedClassCount has no initializer but still starts at 0 as an int. No code here ties it
     * to ClassCount.
     */
    public int ConsumedClassCount;
    /**
     * The class-file date range is kept as strings, like the other date fields, with no ordering
     * check between begin and end.
     */
    public String ClassFileBeginDate;
    public String ClassFileEndDate;
    public String BlogGroupId;
    public boolean IfBlog;
    public int ActualProgress=0;
    public int ExpectedProgress=0;
    public int TookClass=0;
    public int Func_ClassCount=0;
    /**
     * This boolean has no meaning attached in this class. Its accessor is isClassCountType, which
     * gives the bean property classCountType.
     */
    public boolean ClassCountType;


    public int getFunc_ClassCount() {
        return Func_ClassCount;
    }

    public void setFunc_ClassCount(int func_ClassCount) {
        // The parameter differs from the field only in letter case, which Java treats as a
        // different name. So this plain assignment writes the field without needing this.
        Func_ClassCount = func_ClassCount;
    }

    public int getTookClass() {
        return TookClass;
    }

    public void setTookClass(int tookClass) {
        TookClass = tookClass;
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

    public String getBlogGroupId() {
        return BlogGroupId;
    }

    public void setBlogGroupId(String blogGroupId) {
        BlogGroupId = blogGroupId;
    }

    /**
     * The getter uses the is prefix, so introspection exposes the property ifBlog.
     */
    public boolean isIfBlog() {
        return IfBlog;
    }

    public void setIfBlog(boolean ifBlog) {
        IfBlog = ifBlog;
    }

    public int getClassCount() {
        return ClassCount;
    }

    public void setClassCount(int classCount) {
        ClassCount = classCount;
    }

    public int getConsumedClassCount() {
        return ConsumedClassCount;
    }

    public void setConsumedClassCount(int consumedClassCount) {
        ConsumedClassCount = consumedClassCount;
    }

    public String getClassFileBeginDate() {
        return ClassFileBeginDate;
    }

    public void setClassFileBeginDate(String classFileBeginDate) {
        ClassFileBeginDate = classFileBeginDate;
    }

    public String getClassFileEndDate() {
        return ClassFileEndDate;
    }

    public void setClassFileEndDate(String classFileEndDate) {
        ClassFileEndDate = classFileEndDate;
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

    public String getOrganizationName() {
        return OrganizationName;
    }

    public void setOrganizationName(String organizationName) {
        OrganizationName = organizationName;
    }

    public String getScheduleId() {
        return ScheduleId;
    }

    public void setScheduleId(String scheduleId) {
        ScheduleId = scheduleId;
    }

    public int getCapacity() {
        return Capacity;
    }

    public void setCapacity(int capacity) {
        Capacity = capacity;
    }

    public String getBeginDateTimeUTC() {
        return BeginDateTimeUTC;
    }

    public void setBeginDateTimeUTC(String beginDateTimeUTC) {
        BeginDateTimeUTC = beginDateTimeUTC;
    }

    public String getEndDateTimeUTC() {
        return EndDateTimeUTC;
    }

    public void setEndDateTimeUTC(String endDateTimeUTC) {
        EndDateTimeUTC = endDateTimeUTC;
    }

    public boolean isIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        IsDeleted = isDeleted;
    }

    public String getCreatedDateTime() {
        return CreatedDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        CreatedDateTime = createdDateTime;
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

    public String getClassRoomId() {
        return ClassRoomId;
    }

    public void setClassRoomId(String classRoomId) {
        ClassRoomId = classRoomId;
    }

    public String getClassRoomName() {
        return ClassRoomName;
    }

    public void setClassRoomName(String classRoomName) {
        ClassRoomName = classRoomName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }

    public String getTeacherUserId() {
        return TeacherUserId;
    }

    public void setTeacherUserId(String teacherUserId) {
        TeacherUserId = teacherUserId;
    }

    public String getTeacherEmpNbr() {
        return TeacherEmpNbr;
    }

    public void setTeacherEmpNbr(String teacherEmpNbr) {
        TeacherEmpNbr = teacherEmpNbr;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getTeacherGender() {
        return TeacherGender;
    }

    public void setTeacherGender(String teacherGender) {
        TeacherGender = teacherGender;
    }

    public String getTeacherImageName() {
        return TeacherImageName;
    }

    public void setTeacherImageName(String teacherImageName) {
        TeacherImageName = teacherImageName;
    }

    public String getTeacherImageValue() {
        return TeacherImageValue;
    }

    public void setTeacherImageValue(String teacherImageValue) {
        TeacherImageValue = teacherImageValue;
    }

    public int getCheckedInCount() {
        return CheckedInCount;
    }

    public void setCheckedInCount(int checkedInCount) {
        CheckedInCount = checkedInCount;
    }

    public int getBookedCount() {
        return BookedCount;
    }

    public void setBookedCount(int bookedCount) {
        BookedCount = bookedCount;
    }

    public boolean isIsBooked() {
        return IsBooked;
    }

    public void setIsBooked(boolean isBooked) {
        IsBooked = isBooked;
    }

    public boolean isIsCheckedIn() {
        return IsCheckedIn;
    }

    public void setIsCheckedIn(boolean isCheckedIn) {
        IsCheckedIn = isCheckedIn;
    }
}
