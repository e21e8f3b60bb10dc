/*
 * Robolectric tests of the local chat store and its helpers. Each test starts from a new
 * DatabaseManager built after the user, role and kid are put into shared preferences. chat() seeds
 * a conversation, and the tests then check paging, receipts, sessions, friends, friend requests
 * and unread counts against it. The rest round-trips Smack packets through an XML parser to test
 * receipt detection, and checks how emoji codes and picture messages are rendered.
 */
package com.tellelix.babylon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.TextView;

import com.tellelix.babylon.bean.ChatMessage;
import com.tellelix.babylon.bean.EmojiFactory;
import com.tellelix.babylon.database.DatabaseManager;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.EmojiGetter;
import com.tellelix.babylon.xmpp.SubMessage;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.ReceiptMessage;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smack.util.PacketUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.mxp1.MXParser;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/** The rules under the chat jobs: the local store, receipt detection, emoji codes, unread counts. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {
	private DatabaseManager db;

	@Before
	public void setUp() {
		// The store reads this identity from preferences, so it must be set before the manager is
		// built.
		DataUtil.addSpStringData("user_id", "1005");
		DataUtil.addSpStringData("role", "1");
		DataUtil.addSpStringData("member_kid_id", "205");
		// Clearing the singleton makes getInstance build a new manager, so no state carries over
		// from an earlier test.
		DatabaseManager.mDatabaseManager = null;
		db = DatabaseManager.getInstance();
	}

	/**
	 * Closes the cursor after reading its size, so a query can be passed inline without leaking
	 * it.
	 */
	private static int count(Cursor c) {
		int n = c.getCount();
		c.close();
		return n;
	}

	/** Ten messages with friend 1002 (kid 201), alternating theirs and mine, msg ids m0..m9. */
	private void chat() {
		// Odd i are the user's own messages (1, 3, 5, 7, 9), which gives the five unfinished
		// messages the tests expect. The single-digit minute in the time string only holds for i
		// below 10.
		for (int i = 0; i < 10; i++) {
			boolean mine = i % 2 == 1;
			db.saveMessage(mine ? "1005" : "1002", mine ? "1002" : "1005", "t" + i, "2026-12-01 10:0" + i + ":00", mine ? 0 : 1, "201", mine ? 1 : 0, "m" + i, "chat");
		}
	}

	@Test
	public void storeFollowsTheUserAndKidLoggedIn() {
		chat();
		// The manager is not rebuilt here, so the kid filter is read from preferences at query
		// time: kid 206 sees none of kid 205's messages.
		DataUtil.addSpStringData("member_kid_id", "206");
		assertEquals(0, count(DatabaseManager.getInstance().queryUnFinishedMessage()));
		DataUtil.addSpStringData("member_kid_id", "205");
		assertEquals(5, count(DatabaseManager.getInstance().queryUnFinishedMessage()));
	}

	@Test
	public void messagePagesReceiptsSessionsFriendsAndRequests() {
		chat();
		// Same friend but kid 202, so it must stay out of the kid 201 page.
		db.saveMessage("1002", "1005", "other kid", "2026-12-01 11:00:00", 1, "202", 0, "x", "chat");
		Cursor page = db.queryMessages("1002", "201");
		// A page holds 8 of the 10 rows, newest first, so row 0 is t9 and the last row is t2.
		assertEquals(8, page.getCount());
		page.moveToFirst();
		assertEquals("t9", page.getString(3));
		page.moveToLast();
		String oldest = page.getString(0);
		page.close();
		DataUtil.addSpStringData("role", "0");
		// The first column of the oldest row on the page bounds the next page, which leaves t1 and
		// t0.
		Cursor older = db.queryMessages("1002", "201", oldest);
		assertEquals(2, older.getCount());
		older.moveToFirst();
		assertEquals("t1", older.getString(3));
		older.close();
		DataUtil.addSpStringData("role", "1");

		assertEquals(5, count(db.queryUnFinishedMessage()));
		// Recording the receipt for m3 takes one own message out of the unfinished set, so 5
		// becomes 4.
		db.updateMessageReceipt("m3");
		assertEquals(4, count(db.queryUnFinishedMessage()));

		db.saveSession("张小明", "h1", "1002", "t0", "2026-12-01 10:00:00", "201");
		// A second save for the same friend and kid adds no row and keeps the first name and head.
		// Only updateSession changes the last content, to t9.
		db.saveSession("", "", "1002", "ignored", "2026-12-01 10:01:00", "201");
		db.updateSession("t9", "2026-12-01 10:09:00", "1002", "201");
		Cursor s = db.querySessions();
		assertEquals(1, s.getCount());
		s.moveToFirst();
		assertEquals("张小明 h1 t9", s.getString(1) + " " + s.getString(2) + " " + s.getString(3));
		s.close();
		db.delSession("1002", "201");
		assertEquals(0, count(db.querySessions()));

		db.saveFriend("张小明", "h1", "1002", "201");
		// A second save for 1002/201 keeps one row with the first name and head: the "%小%" search
		// still finds the original entry.
		db.saveFriend("改名", "h2", "1002", "201");
		db.saveFriend("王丽", "h3", "1001", "0");
		assertEquals(2, count(db.queryFriends("%%")));
		Cursor f = db.queryFriends("%小%");
		f.moveToFirst();
		assertEquals("1002 张小明 h1 201", f.getString(0) + " " + f.getString(1) + " " + f.getString(2) + " " + f.getString(3));
		f.close();
		db.delFriend("1002", "201");
		assertEquals(0, count(db.queryFriend("1002", "201")));

		// A request is stored as a message from the system sender; its returned row id keys the
		// requester's name and head.
		long req = db.saveMessage("SYSTEM_MESSAGE_TYPE_ACCEPT_FRIEND", "1003", "加个好友", "2026-12-01 12:00:00", 1, "203", 0, "r", "subscribe");
		db.saveMessageRelated("李乐乐", "h4", String.valueOf(req), "0");
		db.updateMessageRelated(String.valueOf(req));
		Cursor r = db.queryMessagesAndRelated("SYSTEM_MESSAGE_TYPE_ACCEPT_FRIEND");
		assertEquals(1, r.getCount());
		r.moveToFirst();
		// Column 10 reads 1 after updateMessageRelated.
		assertEquals("1003 李乐乐 1", r.getString(2) + " " + r.getString(8) + " " + r.getInt(10));
		r.close();
	}

	private static Message parse(String xml) throws Exception {
		XmlPullParser parser = new MXParser();
		// Namespace processing is on so the receipt check can tell the namespace of the received
		// element.
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(new StringReader(xml));
		// Moves to the message start tag, where parseMessage expects to begin.
		parser.next();
		return (Message) PacketParserUtils.parseMessage(parser);
	}

	@Test
	public void onlyAReceivedElementInTheReceiptsNamespaceIsAReceipt() throws Exception {
		ReceiptMessage receipt = new ReceiptMessage();
		receipt.setTo("1005,205@localhost/android");
		receipt.setRepId("abc");
		Message got = parse(receipt.toXML());
		assertTrue(PacketUtils.isReceipt(got));

		SubMessage chat = new SubMessage();
		chat.setBody("received");
		chat.setMidtype("chat");
		// A body that merely says "received" is not a receipt, nor is a received element in
		// another namespace.
		assertFalse(PacketUtils.isReceipt(parse(chat.toXML())));
		assertFalse(parse("<message><received xmlns='urn:other' id='abc'/></message>").isReceipts());
	}

	@Test
	public void emojiCodesBecomeImagesAndPicturesReadAsAWord() {
		// Known codes become img tags carrying the code as src; unknown codes stay text; null
		// input yields one space.
		assertEquals("你好<img src=\"[微笑]\"/>[没有]<img src=\"[微笑]\"/>", EmojiFactory.replaceEmojis("你好[微笑][没有][微笑]"));
		assertEquals(" ", EmojiFactory.replaceEmojis(null));
		EmojiGetter getter = new EmojiGetter(RuntimeEnvironment.getApplication(), new TextView(RuntimeEnvironment.getApplication()));
		assertNotNull(getter.getDrawable("[大笑]"));
		// The getter finds a drawable only for a known code.
		assertNull(getter.getDrawable("[没有]"));
		ChatMessage picture = new ChatMessage();
		// The "file:" prefix makes this an image; its list text is the picture word, and the path
		// drops the prefix.
		picture.content = "file:/sdcard/a.jpg";
		assertEquals(ChatMessage.Type.IMAGE, picture.getType());
		assertEquals("[图片]", picture.toString(true));
		assertEquals("/sdcard/a.jpg", picture.getFilePath());
	}

	@Test
	public void unreadCountsTheFriendsUnreadMessagesOfThatKidOnly() {
		chat();
		db.saveMessage("1002", "1005", "other kid", "2026-12-01 11:00:00", 1, "202", 0, "x", "chat");
		db.saveSession("张小明", "h", "1002", "t9", "2026-12-01 10:09:00", "201");
		db.saveSession("王丽", "h", "1001", "hi", "2026-12-01 09:00:00", "0");
		Cursor s = db.querySessions();
		s.moveToFirst();
		// Column 6 is the unread count: the five messages from 1002 to kid 201. The kid 202
		// message does not count. The later session sorts first.
		assertEquals("1002 5", s.getString(0) + " " + s.getString(6));
		s.moveToNext();
		assertEquals("1001 0", s.getString(0) + " " + s.getString(6));
		s.close();
		// Marking 1002/201 read drops its unread count to 0.
		db.updateMessageRead("1002", "201");
		s = db.querySessions();
		s.moveToFirst();
		assertEquals("0", s.getString(6));
		s.close();
	}
}
