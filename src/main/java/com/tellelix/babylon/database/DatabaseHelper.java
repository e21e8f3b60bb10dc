/*
 * Defines the table and column names and the CREATE statements for six SQLite tables: sessions,
 * messages, friends, messages_related, Notification and Course. Other classes use the public
 * constants to build their queries. onCreate runs every CREATE statement once, when the helper
 * opens a file that has no schema yet. All public constructors pass a null cursor factory.
 * onUpgrade does nothing, so passing a higher version number changes no table.
 */
package com.tellelix.babylon.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * One row per conversation. DatabaseManager finds a row by the id and kid_id pair, so the same
	 * peer id can have one session for each kid.
	 */
	public static final String BABYLON_SESSIONS = "sessions";
	public static final String BABYLON_SESSIONS_ID = "id";
	public static final String BABYLON_SESSIONS_NAME = "name";
	public static final String BABYLON_SESSIONS_HEAD = "head";
	public static final String BABYLON_SESSIONS_LAST_MESSAGE = "last_message";
	public static final String BABYLON_SESSIONS_LAST_DATE = "last_date";
	public static final String BABYLON_SESSIONS_KID_ID = "kid_id";
	public static final String BABYLON_SESSIONS_ORDER_NUM = "order_num";
	
	public static final String BABYLON_SYSTEM_MESSAGE_TYPE_ADD_FRIEND = "SYSTEM_MESSAGE_TYPE_ADD_FRIEND";
	public static final String BABYLON_SYSTEM_MESSAGE_TYPE_ACCEPT_FRIEND = "SYSTEM_MESSAGE_TYPE_ACCEPT_FRIEND";
	public static final String BABYLON_SYSTEM_MESSAGE_TYPE_DELETE_FRIEND = "SYSTEM_MESSAGE_TYPE_DELETE_FRIEND";
	
	/**
	 * These flags are stored in integer columns. READED/UNREAD go in the reader column and
	 * RECEIPTED/UNRECEIPT in msg_receipt. MINE and OTHER have the same numbers as the read flags,
	 * so a value only has meaning together with its column.
	 */
	public static final int BABYLON_MESSAGE_MINE = 0;
	public static final int BABYLON_MESSAGE_OTHER = 1;
	public static final int BABYLON_MESSAGE_READED = 1;
	public static final int BABYLON_MESSAGE_UNREAD = 0;
	public static final int BABYLON_MESSAGE_RECEIPTED = 1;
	public static final int BABYLON_MESSAGE_UNRECEIPT = 0;
	
	/**
	 * Friends are looked up by the id and kid_id pair. kid_id is declared as text here but as int
	 * in sessions and messages.
	 */
	public static final String BABYLON_FRIENDS = "friends";
	public static final String BABYLON_FRIENDS_ID = "id";
	public static final String BABYLON_FRIENDS_NAME = "name";
	public static final String BABYLON_FRIENDS_HEAD = "head";
	public static final String BABYLON_FRIENDS_KID_ID = "kid_id";
	
	/**
	 * The id of a row here is matched against messages.id in
	 * DatabaseManager.queryMessagesAndRelated. This attaches a name, a head and an agree flag to
	 * one message.
	 */
	public static final String BABYLON_MESSAGES_RELATED = "messages_related";
	public static final String BABYLON_MESSAGES_RELATED_ID = "id";
	public static final String BABYLON_MESSAGES_RELATED_NAME = "name";
	public static final String BABYLON_MESSAGES_RELATED_HEAD = "head";
	public static final String BABYLON_MESSAGES_RELATED_AGREE = "agree";
	
	/**
	 * id is an autoincrement rowid, so ordering by id DESC gives the newest message first. msg_id
	 * is a separate string key that updateMessageReceipt matches on.
	 */
	public static final String BABYLON_MESSAGES = "messages";
	public static final String BABYLON_MESSAGE_ID = "id";
	public static final String BABYLON_MESSAGE_FROMS = "froms";
	public static final String BABYLON_MESSAGE_TOS = "tos";
	public static final String BABYLON_MESSAGE_CONTENT = "content";//消息内容 
	public static final String BABYLON_MESSAGE_DATE = "date_time";
	public static final String BABYLON_MESSAGE_STATUS = "status";
	public static final String BABYLON_MESSAGE_KID_ID = "kid_id";
	public static final String BABYLON_MESSAGE_MSG_ID = "msg_id";
	public static final String BABYLON_MESSAGE_MSG_RECEIPT = "msg_receipt";//UN_RECEIPT 0 RECEIPT 1
	public static final String BABYLON_MESSAGE_MSG_TYPE = "msg_type";
	public static final String BABYLON_MESSAGE_READER = "reader";//消息已读与否 0UN_READ 1READED 
	
	/**
	 * Rows are found, updated and deleted by the ScheduleId, OrganizationId and
	 * BranchSequenceNumber triple, not by the autoincrement Id.
	 */
	public static final String BABYLON_NOTIFICATION_TABLENAME = "Notification";
	public static final String BABYLON_NOTIFICATION_ID = "Id";
	public static final String BABYLON_NOTIFICATION_SCHEDULEID = "ScheduleId";
	public static final String BABYLON_NOTIFICATION_ORGANIZATIONID = "OrganizationId";
	public static final String BABYLON_NOTIFICATION_BRANCHSEQUENCENUMBER = "BranchSequenceNumber";
	public static final String BABYLON_NOTIFICATION_CLASSTITLENAME = "ClassTitleName";
	public static final String BABYLON_NOTIFICATION_BEGINDATETIMEUTC = "BeginDateTimeUTC";
	public static final String BABYLON_NOTIFICATION_ENDDATETIMEUTC = "EndDateTimeUTC";
	public static final String BABYLON_NOTIFICATION_ORGANIZATIONNAME = "OrganizationName";
	
	/**
	 * Course rows are keyed the same way as Notification, by the ScheduleId, OrganizationId and
	 * BranchSequenceNumber triple.
	 */
	public static final String BABYLON_COURSE_TABLENAME = "Course";
	public static final String BABYLON_COURSE_ID = "Id";
	public static final String BABYLON_COURSE_SCHEDULEID = "ScheduleId";
	public static final String BABYLON_COURSE_ORGANIZATIONID = "OrganizationId";
	public static final String BABYLON_COURSE_ORGANIZATIONNAME = "OrganizationName";
	public static final String BABYLON_COURSE_BRANCHSEQUENCENUMBER = "BranchSequenceNumber";
	public static final String BABYLON_COURSE_CAPACITY = "Capacity";
	public static final String BABYLON_COURSE_BOOKEDCOUNT = "BookedCount";
	public static final String BABYLON_COURSE_CHECKEDINCOUNT = "CheckedInCount";
	public static final String BABYLON_COURSE_CLASSTITLENAME = "ClassTitleName";
	public static final String BABYLON_COURSE_BEGINDATETIMEUTC = "BeginDateTimeUTC";
	public static final String BABYLON_COURSE_ENDDATETIMEUTC = "EndDateTimeUTC";
	public static final String BABYLON_COURSE_TEACHERNAME = "TeacherName";
	public static final String BABYLON_COURSE_ISBOOKED = "IsBooked";
	public static final String BABYLON_COURSE_ISCHECKEDIN = "IsCheckedIn";
	public static final String BABYLON_COURSE_IFBLOG = "IfBlog";
	public static final String BABYLON_COURSE_MARKEDCOUNT = "MarkedCount";
	public static final String BABYLON_COURSE_IFMARKED = "IfMarked";

	/**
	 * The table has no primary key or unique constraint. Only the check in
	 * DatabaseManager.saveSession keeps one row per id and kid_id. order_num has no default, so it
	 * stays NULL until topSession sets it.
	 */
	private static final String CREATE_SESSIONS_TABLE = " CREATE TABLE IF NOT EXISTS "+ BABYLON_SESSIONS +" ( " +
			BABYLON_SESSIONS_ID + " vachar(30)" + ", "+
			BABYLON_SESSIONS_NAME + " vachar(30)" + ", "+
			BABYLON_SESSIONS_HEAD + " vachar(100)" + ", "+
			BABYLON_SESSIONS_LAST_MESSAGE + " vachar(500)" + ", "+
			BABYLON_SESSIONS_LAST_DATE + " date" + ", "+
			BABYLON_SESSIONS_KID_ID + " int" + ", "+
			BABYLON_SESSIONS_ORDER_NUM + " int "+
			" ); ";
	
	/**
	 * content defaults to a single space. msg_receipt and reader default to 0. saveMessage never
	 * sets msg_receipt, so each new message starts as not receipted.
	 */
	private static final String CREATE_MESSAGES_TABLE = " CREATE TABLE IF NOT EXISTS "+ BABYLON_MESSAGES +" ( " +
			BABYLON_MESSAGE_ID + " integer primary key autoincrement" + ", "+
			BABYLON_MESSAGE_FROMS + " vachar(50)" + ", "+
			BABYLON_MESSAGE_TOS + " vachar(50)" + ", "+
			BABYLON_MESSAGE_CONTENT + " vachar(500) DEFAULT ' '" + ", "+
			BABYLON_MESSAGE_DATE + " date" + ", "+
			BABYLON_MESSAGE_STATUS + " int" + ", "+
			BABYLON_MESSAGE_KID_ID + " int" + ", "+
			BABYLON_MESSAGE_MSG_ID + " vachar(30)" + ", "+
			BABYLON_MESSAGE_MSG_RECEIPT + " INTEGER" + " DEFAULT '0'" + ", "+
			BABYLON_MESSAGE_MSG_TYPE + " vachar(20)" + ", "+
			BABYLON_MESSAGE_READER + " INTEGER" + " DEFAULT '0' " +
			" ); ";
	
	/**
	 * The friends table has no key either. DatabaseManager.saveFriend checks for an existing row
	 * before it inserts.
	 */
	private static final String CREATE_FRIENDS_TABLE = " CREATE TABLE IF NOT EXISTS "+ BABYLON_FRIENDS +" ( " +
			BABYLON_FRIENDS_ID + " vachar(30)" + " , "+
			BABYLON_FRIENDS_NAME + " vachar(30)" + ", "+
			BABYLON_FRIENDS_HEAD + " vachar(100)" + ", "+
			BABYLON_FRIENDS_KID_ID + " vachar(30) " +
			" ); ";
	
	/**
	 * id is an integer primary key without autoincrement. The REPLACE INTO in saveMessageRelated
	 * therefore overwrites any row that has the same id.
	 */
	private static final String CREATE_MESSAGES_RELATED_TABLE = " CREATE TABLE IF NOT EXISTS "+ BABYLON_MESSAGES_RELATED +" ( " +
			BABYLON_MESSAGES_RELATED_ID + " integer primary key " + ", "+
			BABYLON_MESSAGES_RELATED_NAME + " vachar(30)" + ", "+
			BABYLON_MESSAGES_RELATED_HEAD + " vachar(100)" + "," +
			BABYLON_MESSAGES_RELATED_AGREE + " INTEGER DEFAULT '0' " +
			" ); ";
	
	private static final String CREATE_NOTIFICATION_TABLE = " CREATE TABLE IF NOT EXISTS "+ BABYLON_NOTIFICATION_TABLENAME +" ( " +
			BABYLON_NOTIFICATION_ID + " integer primary key autoincrement" + ", "+		
			BABYLON_NOTIFICATION_SCHEDULEID + " vachar(50)" + ", "+
			BABYLON_NOTIFICATION_ORGANIZATIONID + " vachar(50)" + ", "+
			BABYLON_NOTIFICATION_BRANCHSEQUENCENUMBER + " vachar(50)" + ", "+
			BABYLON_NOTIFICATION_CLASSTITLENAME + " vachar(200)" + ", "+
			BABYLON_NOTIFICATION_BEGINDATETIMEUTC + " datetime" + ", "+
			BABYLON_NOTIFICATION_ENDDATETIMEUTC + " datetime" + ", "+
			BABYLON_NOTIFICATION_ORGANIZATIONNAME +  " vachar(200)"+
			" ); ";
	
	/**
	 * The boolean columns hold the 1 or 0 that Android binds for Boolean values from ContentValues
	 * or from execSQL arguments.
	 */
	private static final String CREATE_COURSE_TABLE = " CREATE TABLE IF NOT EXISTS "+ BABYLON_COURSE_TABLENAME +" ( " +
			BABYLON_COURSE_ID + " integer primary key autoincrement" + ", "+		
			BABYLON_COURSE_SCHEDULEID + " vachar(50)" + ", "+
			BABYLON_COURSE_ORGANIZATIONID + " vachar(50)" + ", "+
			BABYLON_COURSE_ORGANIZATIONNAME + " text" + ", "+
			BABYLON_COURSE_BRANCHSEQUENCENUMBER + " vachar(50)" + ", "+
			BABYLON_COURSE_CAPACITY + " int" + ", "+
			BABYLON_COURSE_BOOKEDCOUNT + " int" + ", "+
			BABYLON_COURSE_CHECKEDINCOUNT + " int" + ", "+
			BABYLON_COURSE_CLASSTITLENAME + " text" + ", "+
			BABYLON_COURSE_BEGINDATETIMEUTC + " datetime" + ", "+
			BABYLON_COURSE_ENDDATETIMEUTC + " datetime" + ", "+
			BABYLON_COURSE_TEACHERNAME + " text" + ", "+
			BABYLON_COURSE_ISBOOKED + " boolean" + ", "+
			BABYLON_COURSE_ISCHECKEDIN + " boolean" + ", "+
			BABYLON_COURSE_IFBLOG + " boolean" + ", "+
			BABYLON_COURSE_IFMARKED + " boolean" + ", "+
			BABYLON_COURSE_MARKEDCOUNT + " int"+ 
			" ); ";

	/**
	 * The name-only constructor uses this version.
	 */
	private static final int DB_VERSION = 1;
	
	/**
	 * The full constructor stays private, so every public overload opens with a null cursor
	 * factory.
	 */
	private DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {

		super(context, name, cursorFactory, version);
	}
	
	public DatabaseHelper(Context context, String name) {
		this(context, name, null, DB_VERSION);
	}

	/**
	 * This overload and the next one do the same thing and differ only in the order of their
	 * parameters.
	 */
	public DatabaseHelper(Context context, int version, String name) {
		this(context, name, null, version);
	}
	
	public DatabaseHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}
	
	/**
	 * SQLiteOpenHelper calls this only when the file is created. No table references another, so
	 * the order of these statements does not matter.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_SESSIONS_TABLE);
		db.execSQL(CREATE_MESSAGES_TABLE);
		db.execSQL(CREATE_FRIENDS_TABLE);
		db.execSQL(CREATE_MESSAGES_RELATED_TABLE);
		db.execSQL(CREATE_NOTIFICATION_TABLE);
		db.execSQL(CREATE_COURSE_TABLE);
	}

	/**
	 * With an empty body, opening an existing file at a higher version only records the new
	 * version number. No table is changed and no column is added.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
