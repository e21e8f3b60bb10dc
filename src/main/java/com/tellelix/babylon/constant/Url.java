/*
 * Builds every server address as a string constant when the class loads: PARENT_URL for the API,
 * WEB_URL for share pages, an IM host and port, and a package download address. Each endpoint is a
 * base URL plus a fixed path. Those ending in '?' are ready for a query string to follow, and the
 * rest end without one. If the babylon.host system property is set before the class loads, all of
 * them point at that one host.
 */
package com.tellelix.babylon.constant;

public class Url {
	/** The system property babylon.host ("host:port") points every server below at that machine. */
	private static final String HOST = System.getProperty("babylon.host");

	/**
	 * Returns the given default name when babylon.host is unset and the property value otherwise.
	 * This works only because HOST is declared above: static fields initialize in text order, so a
	 * later declaration would still be null here.
	 */
	private static String host(String name) {
		return HOST == null ? name : HOST;
	}

	/** The Constant PARENT_URL. */
	public static final String PARENT_URL = "http://" + host("api.app.example") + "/";
	
	public static final String WEB_URL="http://" + host("www.app.example") + "/";
	
	/**
	 * Login endpoint, PARENT_URL plus token with no query separator.
	 */
	public static final String LOGIN_URL = PARENT_URL + "token";

	/**
	 * A request header name rather than an address.
	 */
	public static final String KEY_HEAD = "Authorization";

	public static final String GETSMSCODE_URL = PARENT_URL
			+ "api/Account/SecurityCode?";

	public static final String NEWPSDSUBMIT_URL = PARENT_URL
			+ "api/Account/RecoverPassword?";
	
	public static final String MEMBERSHIP_INITIALIZE_URL = PARENT_URL
			+ "v1/MemberShip/InitializeSerivce?";
	
	public static final String CHANGEPSD_URL=PARENT_URL
			+ "api/Account/ChangePassword";
	
	public static final String MEMBERSHIP_ORGANIZATIONBRANCHANDMEMBERKID_URL=PARENT_URL
			+ "v1/Organization/OrganizationBranchAndMemberKid?";
	
	public static final String MEMBERSHIP_FAMILYANDKID_URL=PARENT_URL
			+ "v1/MemberShip/MemberFamilyAndKid?";
	
	public static final String CORRELATE_URL=PARENT_URL
			+ "v1/Customer/CorrelateOrganization?";
	
	public static final String MEMBERSHIP_BRANCHSBYMEMBERKID_URL=PARENT_URL
			+ "v1/Organization/BranchsByMemberKid?";
	
	/**
	 * Same address as PERSONAL_CLASS_TITLE_URL below.
	 */
	public static final String PERSON_DETAIL_URL=PARENT_URL
			+ "v1/Personal/PersonalAndOrganizationClassTitle?";
	
	public static final String PERSONAL_CLASS_TITLE_URL=PARENT_URL
			+ "v1/Personal/PersonalAndOrganizationClassTitle?";
	
	public static final String XMPP_SERVER_HOST=host("im.app.example").split(":")[0];
	public static final int  XMPP_SERVER_PORT= 5226;
	
	/**
	 * Same path as MEMBERSHIP_FAMILYANDKID_URL, but without the trailing '?'.
	 */
	public static final String MEMBERSHIP_MEMBERKID_URL=PARENT_URL+"v1/MemberShip/MemberFamilyAndKid";
	
	/**
	 * Share pages are built on WEB_URL, not on the API base.
	 */
	public static final String ACTIVITYSHARE_URL=WEB_URL+"Share/ActivityDetail?";
	
	public static final String BLOGSHARE_URL=WEB_URL+"share/blog?";
	
	/**
	 * Kid photo upload ends ready for a query string; teacher photo upload does not.
	 */
	public static final String UPDATE_KIDHEAD_URL=PARENT_URL+"v1/MemberShip/UploadKidPhoto?";
	public static final String UPDATE_TEACHERHEAD_URL=PARENT_URL+"v1/Personal/UploadPhoto";
	
	public static final String BLOGLIST_URL=PARENT_URL+"v1/blog/MyBlog?";
	
	public static final String BLOGLISTBYID_URL=PARENT_URL+"v1/Blog/BlogByClassId?";
	
	public static final String BLOGDELETE_URL=PARENT_URL+"v1/Blog/DeleteBlogWithKid?";
	public static final String BLOGREVIEW_URL=PARENT_URL+"v1/blog/PublishAndReplyBlog";
	
	public static final String BLOGREPLY_URL=PARENT_URL+"v1/blog/BlogReply?";
	public static final String BLOGGOOD_URL=PARENT_URL+"v1/blog/PraiseBlog?";
	public static final String GET_NOTIFICATION_LIST_URL=PARENT_URL+"v1/Customer/ScheduleNotificationList?";
	public static final String BLOGDETAIL_URL=PARENT_URL+"v1/blog/BlogDetailByBlogId?";
	
	public static final String BLOGCLASSLIST_URL=PARENT_URL+"v1/Teacher/TeacherBlogSchedule?";
	
	public static final String BLOGLIST_SEND_PEOPLE_LIST_URL=PARENT_URL+"v1/blog/GetGroupUserList?";
	
	public static final String GET_ACTIVITY_LIST_URL = PARENT_URL+"v1/Activity/Activities?";
	public static final String GET_ENROLL_LIST_URL=PARENT_URL+"v1/Activity/GetEnrollingList?";
	public static final String ACTIVITY_DETAIL_URL=PARENT_URL+"v1/Activity/Activity?";
	public static final String ACTIVITY_ENROLL_URL=PARENT_URL+"v1/Activity/EnrollActivity?";
	
	
	public static final String MY_CLASS_LIST_CUSTOMER_URL=PARENT_URL+"v1/Customer/CustomerKidOrganizationHistory?";
	public static final String MY_CLASS_LIST_TEACHER_URL=PARENT_URL+"v1/Teacher/ListHistoryOrganizationBranch";
	public static final String MY_CLASS_RECORD_CLASS_CUSTOMER_URL=PARENT_URL+"v1/Customer/CustomerKidClassHistory?";
	public static final String MY_CLASS_RECORD_LIST_CUSTOMER_URL=PARENT_URL+"v1/Customer/CustomerKidClassFileHistory?";
	public static final String CUSTOMER_COURSE_DETAIL_URL=PARENT_URL+"v1/Customer/ClassScheduleDetail?";
	public static final String GET_TEACHER_CLASS_RECORD_URL=PARENT_URL+"v1/Teacher/ClassRecord";
	public static final String MY_CLASS_RECORD_TEACHER_URL=PARENT_URL+"v1/Teacher/ListHistoryClass?";
	public static final String CUSTOMER_DETAIL_URL=PARENT_URL+"/v1/Customer/CustomerDetail?";
	public static final String CUSTOMER_CURRICULUM_URL=PARENT_URL+"v1/Customer/ClassSchedules?";
	public static final String CUSTOMER_ADDRESS_BOOK_URL=PARENT_URL+"v1/IM/CusFriendList?";
	public static final String TEACHER_SEARCH_STUDENTS_URL=PARENT_URL+"v1/Teacher/TeacherScheduleStudents?";
	public static final String TEACHER_SCHEDULE_STUDENT_DETAIL_URL=PARENT_URL+"v1/Teacher/TeacherStudentsFile?";
	public static final String TEACHER_CHECKIN_URL=PARENT_URL+"/v1/Teacher/CheckIn";
	public static final String TEACHER_COURSE_DETAIL_URL=PARENT_URL+"/v1/Teacher/MyClassScheduleDetail?";
	public static final String TEACHER_STUDENT_URL=PARENT_URL+"v1/Teacher/TeacherStudents?";
	public static final String CUSTOMER_BOOKED_COURSE_URL=PARENT_URL+"v1/Customer/BookClassSchedules";
	public static final String TEACHER_CURRICULUM_URL=PARENT_URL+"v1/Teacher/ClassSchedules?";
	
	
	
	/**
	 * Version check endpoint under the api/ prefix, like the account calls, rather than under v1/.
	 */
	public static final String VERSION_UPDATE_URL=PARENT_URL+"api/Version?";
	public static final String DOWNLOAD_URL=(HOST == null ? "https://files.app.example" : "http://" + HOST) + "/babylon-versions/babylon-latest.apk";
	
}
