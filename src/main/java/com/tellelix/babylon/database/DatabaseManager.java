/*
 * Reads and writes the chat, friend, course and notification tables in one SQLite file for each
 * logged-in user and kid. getInstance keeps a single process-wide manager and reopens it when the
 * file name built from preferences changes. Every method uses mDatabase, so open() must have run
 * first, either through getInstance or directly. Query methods return open Cursors that the caller
 * must close. Writes go through insert, or through execSQL with bound arguments. Chat rows are
 * keyed by a peer id plus kid_id, and course and notification rows by the schedule, organization
 * and branch triple.
 */
package com.tellelix.babylon.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tellelix.babylon.custom.BabylonApplication;
import com.tellelix.babylon.util.DataUtil;

import java.util.Date;

public class DatabaseManager {
	/**
	 * Only getInstance assigns this shared instance. Code that calls new DatabaseManager directly
	 * gets a separate object, which must call open() itself.
	 */
	public static DatabaseManager mDatabaseManager;
	private Context mContext;
	
	/**
	 * open() replaces the helper and the database handle together. close() closes both.
	 */
	private DatabaseHelper mDatabaseHelper;
	private SQLiteDatabase mDatabase;
	
	/**
	 * The constructor does not open the database. Calling a query before open() fails on a null
	 * mDatabase.
	 */
	public DatabaseManager(Context context) {
		this.mContext = context;
	}
	
	/**
	 * Lazily creates and opens the shared instance, and opens it again on the file of the user
	 * and kid now logged in when they changed.
	 */
	public static DatabaseManager getInstance() {
		if (mDatabaseManager == null) {
			mDatabaseManager = new DatabaseManager(BabylonApplication.getInstance());
			mDatabaseManager.open();
		} else if (!dbName().equals(mDatabaseManager.mDatabaseHelper.getDatabaseName())) {
			mDatabaseManager.close();
			mDatabaseManager.open();
		}

		return mDatabaseManager;
	}

	/**
	 * The file name is read from preferences at the time open() runs. For user_id "42" and
	 * member_kid_id "7", a teacher gets "42-0.db" and anyone else gets "42-7.db".
	 */
	public void open() {
		mDatabaseHelper = new DatabaseHelper(mContext, dbName());
		mDatabase = mDatabaseHelper.getWritableDatabase();
	}

	/**
	 * The name is rebuilt from preferences on each call. This lets getInstance notice when the
	 * logged-in user or kid has changed.
	 */
	private static String dbName() {
		String dbname = "";
		if (DataUtil.isTeacher()) {
			dbname =  DataUtil.getSpStringData("user_id")+"-0.db";
		} else {
			dbname = DataUtil.getSpStringData("user_id")+"-"+DataUtil.getSpStringData("member_kid_id")+".db";
		}
		return dbname;
	}

	/**
	 * The helper is closed before the handle. Any exception is swallowed, including the one thrown
	 * when open() never ran and both fields are still null.
	 */
	public void close() {
		try {
			mDatabaseHelper.close();
			mDatabase.close();
		} catch (Exception e) {

		}
	}
	
	/**
	 * Returns the 8 newest messages in either direction between friendid and the stored user_id,
	 * limited to one kid_id. Rows come newest first.
	 */
	public Cursor queryMessages(String friendid,String kid){
		
		// The selection matches both directions of the conversation, friend to user and user to
		// friend. The five arguments fill the placeholders in that order. The row limit is placed
		// inside the ORDER BY text because this query overload takes no limit parameter.
		Cursor c = mDatabase.query(DatabaseHelper.BABYLON_MESSAGES, null,
				"((froms = ? AND tos = ? )  OR (froms = ? AND tos = ? )) AND kid_id = ? ",
				new String[] { friendid,DataUtil.getSpStringData("user_id"),DataUtil.getSpStringData("user_id"),friendid, kid}, null, null,
				DatabaseHelper.BABYLON_MESSAGE_ID+" DESC LIMIT 8");
		return c;
	}
	/**
	 * Returns every message sent by from, newest first. Each message carries the name, head and
	 * agree of the messages_related row whose id equals the message id. Because of the LEFT JOIN,
	 * those three columns are NULL when no such row exists.
	 */
	public Cursor queryMessagesAndRelated(String from){
		
		String sql = "SELECT S."+DatabaseHelper.BABYLON_MESSAGE_ID
				+ ",S."+DatabaseHelper.BABYLON_MESSAGE_FROMS
				+ ",S."+DatabaseHelper.BABYLON_MESSAGE_TOS
				+ ",S."+DatabaseHelper.BABYLON_MESSAGE_CONTENT
				+ ",S."+DatabaseHelper.BABYLON_MESSAGE_DATE
				+ ",S."+DatabaseHelper.BABYLON_MESSAGE_STATUS
				+ ",S."+DatabaseHelper.BABYLON_MESSAGE_READER
				+ ",S."+DatabaseHelper.BABYLON_MESSAGE_KID_ID
				+ ",M."+DatabaseHelper.BABYLON_MESSAGES_RELATED_NAME
				+ ",M."+DatabaseHelper.BABYLON_MESSAGES_RELATED_HEAD
				+ ",M."+DatabaseHelper.BABYLON_MESSAGES_RELATED_AGREE
				+ " FROM "+DatabaseHelper.BABYLON_MESSAGES+" S "
				+ " LEFT JOIN "+DatabaseHelper.BABYLON_MESSAGES_RELATED
				+ " M ON M."+DatabaseHelper.BABYLON_MESSAGES_RELATED_ID
				+ " = S."+DatabaseHelper.BABYLON_MESSAGE_ID
				+ " WHERE S."+DatabaseHelper.BABYLON_MESSAGE_FROMS
				+ " = ? " +
				" ORDER BY S."+ DatabaseHelper.BABYLON_MESSAGE_ID +" DESC";
		
		Cursor c = mDatabase.rawQuery(sql, new String[]{from});
		return c;
	}
	
	/**
	 * Loads the next page of older messages. Only rows with an id below startid are returned, two
	 * at a time, newest first. For example, startid "20" returns ids 19 and 18 when both belong to
	 * this conversation and kid. The text argument is compared as a number because id has integer
	 * affinity.
	 */
	public Cursor queryMessages(String friendid,String kid,String startid){
		
		Cursor c = mDatabase.query(DatabaseHelper.BABYLON_MESSAGES, null,
				"((froms = ? AND tos = ? )  OR (froms = ? AND tos = ? )) AND kid_id = ? AND "+DatabaseHelper.BABYLON_MESSAGE_ID+" < ? ",
				new String[] { friendid,DataUtil.getSpStringData("user_id"),DataUtil.getSpStringData("user_id"),friendid, kid, startid },
				null, null,
				DatabaseHelper.BABYLON_MESSAGE_ID+" DESC LIMIT 2");
		return c;
	}
	
	/**
	 * Finds the messages from one sender to one receiver for a kid whose msg_receipt is still 0.
	 * The flag value is concatenated into the SQL instead of being bound.
	 */
	public Cursor queryUnFinishedSystemMessage(String from,String kid,String to){
		
		Cursor c = mDatabase.query(DatabaseHelper.BABYLON_MESSAGES, null,
				"froms = ? AND tos = ? AND kid_id = ? AND msg_receipt = "+DatabaseHelper.BABYLON_MESSAGE_UNRECEIPT+" ",
				new String[] { from,to, kid },
				null, null,null);
		return c;
	}
	
	/**
	 * Returns the new row id, which is also the id used for paging, or -1 if the insert fails.
	 * msg_receipt is left to its column default of 0.
	 */
	public long saveMessage(String froms,String tos,String message,String createDate,int status,String friendkid,int readed,String msgid,String msgtype) {

		ContentValues cv = new ContentValues();
		
		cv.put(DatabaseHelper.BABYLON_MESSAGE_FROMS,froms);
		cv.put(DatabaseHelper.BABYLON_MESSAGE_TOS,tos);
		cv.put(DatabaseHelper.BABYLON_MESSAGE_CONTENT,message);
		cv.put(DatabaseHelper.BABYLON_MESSAGE_DATE,createDate);
		cv.put(DatabaseHelper.BABYLON_MESSAGE_KID_ID,friendkid);
		cv.put(DatabaseHelper.BABYLON_MESSAGE_STATUS, status);
		cv.put(DatabaseHelper.BABYLON_MESSAGE_READER, readed);
		cv.put(DatabaseHelper.BABYLON_MESSAGE_MSG_ID, msgid);
		cv.put(DatabaseHelper.BABYLON_MESSAGE_MSG_TYPE, msgtype);
		// Inserting Row
		long message_id = mDatabase.insert(DatabaseHelper.BABYLON_MESSAGES, null, cv);	    
		return message_id;
	}
	
	/**
	 * Inserts a session or updates it. The existence check uses the same id and kid_id pair as the
	 * update and delete methods.
	 */
	public void saveSession(String name,String head,String uid,
			String message,String lastdate,String friendkid) {

		Cursor s = querySession(uid, friendkid);
		
		if(s.getCount() > 0) {
			// When a session already exists and both name and head are empty, nothing is written.
			// This includes the new message and date.
			if(TextUtils.isEmpty(name) && TextUtils.isEmpty(head)) {
				
			}else {
				updateSession(name,head,message,lastdate,uid,friendkid);
			}
			
		}else {
			// A new row gets no order_num, so it sorts after any session that topSession has set.
			String sql_save = " INSERT INTO " + DatabaseHelper.BABYLON_SESSIONS + 
					" (" + DatabaseHelper.BABYLON_SESSIONS_NAME + "," + 
					DatabaseHelper.BABYLON_SESSIONS_HEAD + "," +
					DatabaseHelper.BABYLON_SESSIONS_LAST_MESSAGE + "," + 
					DatabaseHelper.BABYLON_SESSIONS_LAST_DATE + "," + 
					DatabaseHelper.BABYLON_SESSIONS_KID_ID + "," + 
					DatabaseHelper.BABYLON_SESSIONS_ID + ")" +
					"	VALUES (?,?,?,?,?,?)";
			
			mDatabase.execSQL(sql_save,new String[]{name,head,message,lastdate,friendkid,uid});
		}
		
		// The cursor is closed on both branches. It was only needed for its count.
		s.close();
	}
	
	/**
	 * The argument array follows the order of the SET placeholders and then the WHERE
	 * placeholders. This is not the order of the method's parameters.
	 */
	public void updateSession(String name,String head,String message,String date,String uid,String kid) {
		String sql = " UPDATE "+ DatabaseHelper.BABYLON_SESSIONS + 
				" SET "+DatabaseHelper.BABYLON_SESSIONS_LAST_MESSAGE+
				" = ?,"+DatabaseHelper.BABYLON_SESSIONS_NAME+
				" = ?,"+DatabaseHelper.BABYLON_SESSIONS_HEAD+
				" = ?,"+DatabaseHelper.BABYLON_SESSIONS_LAST_DATE+
				" = ?" +
				" WHERE "+DatabaseHelper.BABYLON_SESSIONS_KID_ID+
				" = ?" +
				" AND "+DatabaseHelper.BABYLON_SESSIONS_ID+" = ? ";
		mDatabase.execSQL(sql,new String[]{message,name,head,date,kid,uid});
	}
	
	/**
	 * This variant changes only the last message and date and keeps the stored name and head.
	 */
	public void updateSession(String message,String date,String uid,String kid) {
		String sql = " UPDATE "+ DatabaseHelper.BABYLON_SESSIONS + 
				" SET "+DatabaseHelper.BABYLON_SESSIONS_LAST_MESSAGE+
				" = ?,"+DatabaseHelper.BABYLON_SESSIONS_LAST_DATE+
				" = ?" +
				" WHERE "+DatabaseHelper.BABYLON_SESSIONS_KID_ID+
				" = ?" +
				" AND "+DatabaseHelper.BABYLON_SESSIONS_ID+" = ? ";
		mDatabase.execSQL(sql,new String[]{message,date,kid,uid});
	}
	
	public void delSession(String uid,String kid) {
		
		String sql_del = " DELETE FROM "+ DatabaseHelper.BABYLON_SESSIONS+" " +
				" WHERE "+DatabaseHelper.BABYLON_SESSIONS_ID+"=? " +
				" AND "+DatabaseHelper.BABYLON_SESSIONS_KID_ID+" =? ";
		
		mDatabase.execSQL(sql_del, new String[]{uid,kid});
	}
	
	/**
	 * order_num is set to the current time in milliseconds. querySessions sorts on order_num
	 * first, so the most recently topped session is listed first. Sessions never topped have NULL,
	 * which sorts last under DESC.
	 */
	public void topSession(String uid,String kid) {

		String sql_update = " UPDATE "+ DatabaseHelper.BABYLON_SESSIONS+" " +
				"SET "+ DatabaseHelper.BABYLON_SESSIONS_ORDER_NUM +" = ? " +
				" WHERE "+DatabaseHelper.BABYLON_SESSIONS_ID+"=? " +
				" AND "+DatabaseHelper.BABYLON_SESSIONS_KID_ID+" =? ";
		Date date = new Date();

		mDatabase.execSQL(sql_update, new String[]{String.valueOf(date.getTime()),uid,kid});
	}
	
	/**
	 * Selects only the id column. saveSession uses it just to test whether the row exists.
	 */
	public Cursor querySession(String friendid,String kid) {
		String sql = "SELECT "+ DatabaseHelper.BABYLON_SESSIONS_ID +" FROM "+ DatabaseHelper.BABYLON_SESSIONS + 
				" WHERE "+ DatabaseHelper.BABYLON_SESSIONS_KID_ID+ " = ? AND "+DatabaseHelper.BABYLON_SESSIONS_ID+" = ? ";
		Cursor c = mDatabase.rawQuery(sql, new String[]{kid,friendid});
		return c;
	}
	
	/**
	 * Lists up to 100 sessions. Each row carries, as UNREAER, the number of unread messages sent
	 * by that peer for the same kid. COUNT over the joined tos column counts only matching rows,
	 * so a session with no unread messages gets 0. For example, session ("a", 3) with two unread
	 * messages from "a" for kid 3 gets 2. LAST_MESSAGE and LAST_DATE are unqualified and resolve
	 * to the session columns, because identifiers are case-insensitive and messages has no such
	 * columns.
	 */
	public Cursor querySessions() {
		String sql = "SELECT S."+DatabaseHelper.BABYLON_SESSIONS_ID
				+ ",S."+DatabaseHelper.BABYLON_SESSIONS_NAME
				+ ",S."+DatabaseHelper.BABYLON_SESSIONS_HEAD
				+ ",LAST_MESSAGE,"
				+ "LAST_DATE,"
				+ "S."+DatabaseHelper.BABYLON_SESSIONS_KID_ID+","
				+ "COUNT(M."+DatabaseHelper.BABYLON_MESSAGE_TOS+") AS UNREAER"
				+ " FROM "+DatabaseHelper.BABYLON_SESSIONS+" S  "
				+ "LEFT JOIN "+DatabaseHelper.BABYLON_MESSAGES+" M "
				+ "ON M."+DatabaseHelper.BABYLON_MESSAGE_FROMS+" = S."+DatabaseHelper.BABYLON_SESSIONS_ID+" AND "
				+ "M."+DatabaseHelper.BABYLON_MESSAGE_READER+" = "+DatabaseHelper.BABYLON_MESSAGE_UNREAD+" "
				+ "AND M."+DatabaseHelper.BABYLON_MESSAGE_KID_ID+" = S."+DatabaseHelper.BABYLON_SESSIONS_KID_ID+" "
				+ "GROUP BY S."+DatabaseHelper.BABYLON_SESSIONS_ID+", S."+DatabaseHelper.BABYLON_SESSIONS_KID_ID
				+" ORDER BY "+ DatabaseHelper.BABYLON_SESSIONS_ORDER_NUM+" DESC,"+
				DatabaseHelper.BABYLON_SESSIONS_LAST_DATE+" DESC "
				+ "LIMIT 100";
		Cursor c = mDatabase.rawQuery(sql, null);
		return c;
	}
	
	/**
	 * Marks every message from this sender for one kid as read. The unread count in querySessions
	 * then drops to 0 for that session.
	 */
	public void updateMessageRead(String id,String kid) {

			String sql = " UPDATE " + DatabaseHelper.BABYLON_MESSAGES + 
					" SET "+ DatabaseHelper.BABYLON_MESSAGE_READER +" = ? " +
					" WHERE "+ DatabaseHelper.BABYLON_MESSAGE_FROMS +"=? " +
					"AND " + DatabaseHelper.BABYLON_MESSAGE_KID_ID
					+" =?";
			
			mDatabase.execSQL(sql, new Object[]{DatabaseHelper.BABYLON_MESSAGE_READED,id,kid});
	}
	
	/**
	 * Marks messages from this sender as read for every kid.
	 */
	public void updateMessageRead(String id) {

		String sql = " UPDATE " + DatabaseHelper.BABYLON_MESSAGES + 
				" SET "+ DatabaseHelper.BABYLON_MESSAGE_READER +" = ? " +
				" WHERE "+ DatabaseHelper.BABYLON_MESSAGE_FROMS +"=? ";
		
		mDatabase.execSQL(sql, new Object[]{DatabaseHelper.BABYLON_MESSAGE_READED,id});
	}
	
	/**
	 * Matches on the string msg_id, not on the rowid. Every row that shares that msg_id is marked
	 * as receipted.
	 */
	public void updateMessageReceipt(String msgid) {
		
		String sql = " UPDATE " + DatabaseHelper.BABYLON_MESSAGES + 
				" SET "+ DatabaseHelper.BABYLON_MESSAGE_MSG_RECEIPT +" = ? " +
				" WHERE "+ DatabaseHelper.BABYLON_MESSAGE_MSG_ID +"=? ";

		mDatabase.execSQL(sql, new Object[]{DatabaseHelper.BABYLON_MESSAGE_RECEIPTED,msgid});
	}
	
	/**
	 * Inserts a friend only when no row exists for the uid and kid pair. An existing friend keeps
	 * its old name and head.
	 */
	public void saveFriend(String name,String head,String uid,String kid) {
		
		Cursor cursor = queryFriend(uid,kid);
		if(cursor == null || cursor.getCount() <= 0) {
			
			String sql_save = " INSERT INTO " + DatabaseHelper.BABYLON_FRIENDS + 
					" ( "+ DatabaseHelper.BABYLON_FRIENDS_NAME + " , " + 
					DatabaseHelper.BABYLON_FRIENDS_HEAD + " , " +
					DatabaseHelper.BABYLON_FRIENDS_KID_ID + " , " +
					DatabaseHelper.BABYLON_FRIENDS_ID
					+ " ) "
					+ "	VALUES (?,?,?,?)";
			mDatabase.execSQL(sql_save,new String[]{name,head,kid,uid});
		}
		cursor.close();
	}
	
	public void delFriend(String uid,String kid) {
		
		String sql_del = " DELETE FROM "+ DatabaseHelper.BABYLON_FRIENDS+" " +
				" WHERE "+DatabaseHelper.BABYLON_FRIENDS_ID+"=? " +
				" AND "+DatabaseHelper.BABYLON_FRIENDS_KID_ID+" =? ";
		
		mDatabase.execSQL(sql_del,new String[]{uid,kid});
	}
	
	/**
	 * Empties the friends table for the user or kid file that is open now.
	 */
	public void delFriends() {
		
		String sql_del = " DELETE FROM "+ DatabaseHelper.BABYLON_FRIENDS+" ";
		
		mDatabase.execSQL(sql_del);
	}
	
	/**
	 * key goes to LIKE unchanged, so the caller supplies the wildcards. For example, "%an%"
	 * matches any name that contains "an".
	 */
	public Cursor queryFriends(String key) {
		
		Cursor c = mDatabase.query(DatabaseHelper.BABYLON_FRIENDS, null,
				DatabaseHelper.BABYLON_FRIENDS_NAME +" like ? ",
				new String[] { key },
				null, null,null);
		
		return c;
	}
	
	public Cursor queryFriend(String id,String kid) {
		
		Cursor c = mDatabase.query(DatabaseHelper.BABYLON_FRIENDS, null,
				DatabaseHelper.BABYLON_FRIENDS_ID +" = ? "
				+ " AND " + DatabaseHelper.BABYLON_FRIENDS_KID_ID + " = ? ",
				new String[] { id,kid },
				null, null,null);
		
		return c;
	}
	
	/**
	 * REPLACE deletes any row with the same id and inserts the new values. Columns not given here
	 * return to their defaults. agree is passed as a string and stored in the INTEGER column.
	 */
	public void saveMessageRelated(String name,String head,String id,String agree) {
		
			String sql_save = " REPLACE INTO " + DatabaseHelper.BABYLON_MESSAGES_RELATED + 
					" ( "+ DatabaseHelper.BABYLON_MESSAGES_RELATED_ID + " , " + 
					DatabaseHelper.BABYLON_MESSAGES_RELATED_NAME + " , " +
					DatabaseHelper.BABYLON_MESSAGES_RELATED_HEAD + "," +
					DatabaseHelper.BABYLON_MESSAGES_RELATED_AGREE
					+ " ) "
					+ "	VALUES (?,?,?,?)";
			mDatabase.execSQL(sql_save,new String[]{id,name,head,agree});
	}
	
	public Cursor queryMessageRelated(String id) {
		
		Cursor c = mDatabase.query(DatabaseHelper.BABYLON_MESSAGES_RELATED, null,
				DatabaseHelper.BABYLON_MESSAGES_RELATED_ID +" = ? ",
				new String[] { id },
				null, null,null);
		
		return c;
	}
	
	public void updateMessageRelated(String id) {

		String sql = " UPDATE " + DatabaseHelper.BABYLON_MESSAGES_RELATED + 
				" SET "+ DatabaseHelper.BABYLON_MESSAGES_RELATED_AGREE +" = ? " +
				" WHERE "+ DatabaseHelper.BABYLON_MESSAGES_RELATED_ID +" =?";
		
		// agree is set to 1 by using the READED constant, which has the same value.
		mDatabase.execSQL(sql, new Object[]{DatabaseHelper.BABYLON_MESSAGE_READED,id});
}
	
	/**
	 * Returns messages in any conversation whose status and msg_receipt are both 0.
	 */
	public Cursor queryUnFinishedMessage(){
		
		Cursor c = mDatabase.query(DatabaseHelper.BABYLON_MESSAGES, null,
				DatabaseHelper.BABYLON_MESSAGE_STATUS+" = ? AND "+DatabaseHelper.BABYLON_MESSAGE_MSG_RECEIPT+" = ? ",
				new String[] { "0","0" }, null, null,null);
		return c;
	}
	
	//Course
	public long saveCourse(String ScheduleId,String OrganizationId,String OrganizationName,
			String BranchSequenceNumber,int Capacity,int BookedCount,int CheckedInCount,
			String ClassTitleName,String BeginDateTimeUTC,String EndDateTimeUTC, String TeacherName,boolean IsBooked,
			boolean IsCheckedIn,boolean IfBlog,int MarkedCount,boolean IfMarked) {

		// Every column except the autoincrement Id is set. Returns the new row id, or -1 if the
		// insert fails. No check stops the same triple from being inserted twice.
		ContentValues cv = new ContentValues();
		
		cv.put(DatabaseHelper.BABYLON_COURSE_SCHEDULEID, ScheduleId);
		cv.put(DatabaseHelper.BABYLON_COURSE_ORGANIZATIONID, OrganizationId);
		cv.put(DatabaseHelper.BABYLON_COURSE_ORGANIZATIONNAME, OrganizationName);
		cv.put(DatabaseHelper.BABYLON_COURSE_BRANCHSEQUENCENUMBER, BranchSequenceNumber);
		cv.put(DatabaseHelper.BABYLON_COURSE_CAPACITY, Capacity);
		cv.put(DatabaseHelper.BABYLON_COURSE_BOOKEDCOUNT, BookedCount);
		cv.put(DatabaseHelper.BABYLON_COURSE_CHECKEDINCOUNT, CheckedInCount);
		cv.put(DatabaseHelper.BABYLON_COURSE_CLASSTITLENAME,ClassTitleName);
		cv.put(DatabaseHelper.BABYLON_COURSE_BEGINDATETIMEUTC,BeginDateTimeUTC);
		cv.put(DatabaseHelper.BABYLON_COURSE_ENDDATETIMEUTC, EndDateTimeUTC);
		cv.put(DatabaseHelper.BABYLON_COURSE_TEACHERNAME, TeacherName);
		cv.put(DatabaseHelper.BABYLON_COURSE_ISBOOKED,IsBooked);
		cv.put(DatabaseHelper.BABYLON_COURSE_ISCHECKEDIN,IsCheckedIn);
		cv.put(DatabaseHelper.BABYLON_COURSE_IFBLOG,IfBlog);
		cv.put(DatabaseHelper.BABYLON_COURSE_MARKEDCOUNT, MarkedCount);
		cv.put(DatabaseHelper.BABYLON_COURSE_IFMARKED,IfMarked);
		// Inserting Row
		return mDatabase.insert(DatabaseHelper.BABYLON_COURSE_TABLENAME, null, cv);
	}
	
	/**
	 * Deletes every course row that matches all three keys.
	 */
	public void delCourse(String sid,String oid,String bno){
		String delSql = "DELETE FROM "+DatabaseHelper.BABYLON_COURSE_TABLENAME+" WHERE "+
						DatabaseHelper.BABYLON_COURSE_SCHEDULEID+"=? AND "+
						DatabaseHelper.BABYLON_COURSE_ORGANIZATIONID+"=? AND "+
						DatabaseHelper.BABYLON_COURSE_BRANCHSEQUENCENUMBER+"=?";
		mDatabase.execSQL(delSql, new String[]{sid,oid,bno});
	}
	
	public void updateCourse(String ScheduleId,String OrganizationId,String OrganizationName,
			String BranchSequenceNumber,int Capacity,int BookedCount,int CheckedInCount,
			String ClassTitleName,String BeginDateTimeUTC,String EndDateTimeUTC, String TeacherName,boolean IsBooked,
			boolean IsCheckedIn,boolean IfBlog,int MarkedCount,boolean IfMarked) {

		String sql = " UPDATE " + DatabaseHelper.BABYLON_COURSE_TABLENAME + 
				" SET "+ DatabaseHelper.BABYLON_COURSE_CAPACITY +" =?, "
				+ DatabaseHelper.BABYLON_COURSE_BOOKEDCOUNT +"=?, "
				+ DatabaseHelper.BABYLON_COURSE_CHECKEDINCOUNT +"=?, "
				+ DatabaseHelper.BABYLON_COURSE_CLASSTITLENAME +"=?, "
				+ DatabaseHelper.BABYLON_COURSE_BEGINDATETIMEUTC +"=?, "
				+ DatabaseHelper.BABYLON_COURSE_ENDDATETIMEUTC +"=?, "
				+ DatabaseHelper.BABYLON_COURSE_TEACHERNAME +"=?, "
				+ DatabaseHelper.BABYLON_COURSE_ISBOOKED +"=?, "
				+ DatabaseHelper.BABYLON_COURSE_ISCHECKEDIN +"=?, "
				+ DatabaseHelper.BABYLON_COURSE_IFBLOG +"=?, "
				+ DatabaseHelper.BABYLON_COURSE_MARKEDCOUNT +"=?, "
				+ DatabaseHelper.BABYLON_COURSE_IFMARKED + " = ? "
				+" WHERE "+ DatabaseHelper.BABYLON_COURSE_SCHEDULEID +"=? AND "
						  + DatabaseHelper.BABYLON_COURSE_ORGANIZATIONID +"=? AND "
						  + DatabaseHelper.BABYLON_COURSE_BRANCHSEQUENCENUMBER +"=?";
		// The array follows the order of the twelve SET placeholders, then the three WHERE keys.
		mDatabase.execSQL(sql, new Object[]{Capacity,BookedCount,
				CheckedInCount,ClassTitleName,BeginDateTimeUTC,
				EndDateTimeUTC,TeacherName,IsBooked,
				IsCheckedIn,IfBlog,MarkedCount,IfMarked,
				ScheduleId,OrganizationId,BranchSequenceNumber});
    }
	
	 public Cursor queryCourse(){
			// Returns all course rows with every column and no ordering.
			Cursor c = mDatabase.rawQuery("SELECT * FROM "+DatabaseHelper.BABYLON_COURSE_TABLENAME, null);
			return c;
		}
	//Notification 
	
	public void delAllNotification() {
		// Deletes every notification in the file that is open now.
		String delSql = "DELETE FROM "+DatabaseHelper.BABYLON_NOTIFICATION_TABLENAME;
		mDatabase.execSQL(delSql);
	}
	
	/**
	 * Deletes the notifications that match the schedule, organization and branch triple.
	 */
	public void delNotification(String sid,String oid,String bno){
		String delSql = "DELETE FROM "+DatabaseHelper.BABYLON_NOTIFICATION_TABLENAME+" WHERE "+
						DatabaseHelper.BABYLON_NOTIFICATION_SCHEDULEID+"=? AND "+
						DatabaseHelper.BABYLON_NOTIFICATION_ORGANIZATIONID+"=? AND "+
						DatabaseHelper.BABYLON_NOTIFICATION_BRANCHSEQUENCENUMBER+"=?";
		mDatabase.execSQL(delSql, new String[]{sid,oid,bno});
	}
	
	public long insertNotification(String ScheduleId,String OrganizationId,
			String BranchSequenceNumber,String ClassTitleName, String BeginDateTimeUTC, String EndDateTimeUTC, String oName) {
		
		ContentValues cv = new ContentValues();
		
		cv.put(DatabaseHelper.BABYLON_NOTIFICATION_SCHEDULEID, ScheduleId);
		cv.put(DatabaseHelper.BABYLON_NOTIFICATION_ORGANIZATIONID, OrganizationId);
		cv.put(DatabaseHelper.BABYLON_NOTIFICATION_BRANCHSEQUENCENUMBER, BranchSequenceNumber);
		cv.put(DatabaseHelper.BABYLON_NOTIFICATION_CLASSTITLENAME, ClassTitleName);
		cv.put(DatabaseHelper.BABYLON_NOTIFICATION_BEGINDATETIMEUTC, BeginDateTimeUTC);
		cv.put(DatabaseHelper.BABYLON_NOTIFICATION_ENDDATETIMEUTC, EndDateTimeUTC);
		cv.put(DatabaseHelper.BABYLON_NOTIFICATION_ORGANIZATIONNAME, oName);
		// Inserting Row
		long message_id = mDatabase.insert(DatabaseHelper.BABYLON_NOTIFICATION_TABLENAME, null, cv);
		System.out.println("message_id = "+message_id);
		return message_id;
	}
   
    public Cursor queryNotification() {
		// Returns every notification row, with no ordering.
		Cursor c = mDatabase.rawQuery("SELECT * FROM "+DatabaseHelper.BABYLON_NOTIFICATION_TABLENAME, null);
		System.out.println("c.getCount() = "+c.getCount());
		return c;
	}
    
    /**
     * Returns the Id of the first notification that matches the triple, or -1 when none matches.
     * Callers can use -1 to choose between insert and update.
     */
    public int queryId4Notification(String sid,String oid,String bno){
    	Cursor cursor = mDatabase.query(DatabaseHelper.BABYLON_NOTIFICATION_TABLENAME, null, DatabaseHelper.BABYLON_NOTIFICATION_SCHEDULEID+"=? and "+DatabaseHelper.BABYLON_NOTIFICATION_ORGANIZATIONID+"=? and "+DatabaseHelper.BABYLON_NOTIFICATION_BRANCHSEQUENCENUMBER+"=?", new String[]{sid,oid,bno}, null, null, null);
    	int id = -1;
    	System.out.println("cursor.COUNT="+cursor.getCount());
    	if (cursor != null  && cursor.moveToFirst()) {
    		id=cursor.getInt(cursor.getColumnIndex(DatabaseHelper.BABYLON_NOTIFICATION_ID));
    	}
    	cursor.close();
    	return id;
    }
    
    /**
     * Updates times and names for the rows that match the triple. An SQLException is printed and
     * not rethrown, so the caller is not told that the update failed.
     */
    public void updateNotification(String ScheduleId,String OrganizationId,
			String BranchSequenceNumber,String btime,String etime,String cName,String oName) {

		String sql = " UPDATE " + DatabaseHelper.BABYLON_NOTIFICATION_TABLENAME + 
				" SET "+ DatabaseHelper.BABYLON_NOTIFICATION_BEGINDATETIMEUTC +"=?, "
				+ DatabaseHelper.BABYLON_NOTIFICATION_ENDDATETIMEUTC +"=?, "
				+ DatabaseHelper.BABYLON_NOTIFICATION_ORGANIZATIONNAME + "=?, "
				+ DatabaseHelper.BABYLON_NOTIFICATION_CLASSTITLENAME + " = ? "
				+" WHERE "+ DatabaseHelper.BABYLON_NOTIFICATION_SCHEDULEID +"=? AND "
				  + DatabaseHelper.BABYLON_NOTIFICATION_ORGANIZATIONID +"=? AND "
				  + DatabaseHelper.BABYLON_NOTIFICATION_BRANCHSEQUENCENUMBER +"=?";
		try {
			mDatabase.execSQL(sql, new Object[]{btime,etime,oName,cName,ScheduleId,OrganizationId,BranchSequenceNumber});
		} catch (SQLException e) {
			System.out.println("插入失败");
			e.printStackTrace();
		}
}
}
