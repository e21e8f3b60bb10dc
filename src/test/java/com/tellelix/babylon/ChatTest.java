/*
 * End-to-end tests that run the app as user 1005 (kid 205) against a live XMPP server, with
 * TestSupport running the HTTP server. Other users are plain Smack connections made by peer().
 * Every message they receive lands in one shared inbox, which await() polls and drains. setUp
 * needs this order: run the server script, start the test server, log in, then start the
 * XmppService that MainActivity asked for. tearDown undoes it in reverse. UI helpers reach the
 * sessions tab, the address book, a chat and a kid detail screen, while count() reads the app's
 * SQLite database directly to check what was stored.
 */
package com.tellelix.babylon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tellelix.babylon.activity.AddFriendActivity;
import com.tellelix.babylon.activity.BookedKidDetailActivity;
import com.tellelix.babylon.activity.ChatActivity;
import com.tellelix.babylon.activity.CustomerAddressBookActivity;
import com.tellelix.babylon.activity.LoginActivity;
import com.tellelix.babylon.activity.MainActivity;
import com.tellelix.babylon.activity.MessageValidationActivity;
import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshListView;
import com.tellelix.babylon.database.DatabaseManager;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.xmpp.Constants;
import com.tellelix.babylon.xmpp.SubMessage;
import com.tellelix.babylon.xmpp.XmppService;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.PacketUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.fakes.BaseCursor;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat jobs as parent 13800000005 (kid 205) on the app against prosody (.ci/prosody.sh), with
 * plain Smack clients as the other users: 1002,201 is a friend, 1003,203 a classmate, 1001,0 the
 * teacher.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	/**
	 * Filled by Smack listener threads and read by the test thread, so every access locks on it.
	 */
	private final List<Message> inbox = new ArrayList<Message>();
	private final List<XMPPConnection> peers = new ArrayList<XMPPConnection>();
	/**
	 * Replaced when a test restarts the service, so tearDown destroys the current one.
	 */
	private ServiceController<XmppService> service;
	private MainActivity main;
	/**
	 * Makes message texts unique per instance, so await and SQL lookups match only this test's
	 * messages.
	 */
	private final String tag = "#" + System.nanoTime();

	@Before
	public void setUp() throws Exception {
		// The script must finish with exit code 0 before the app connects.
		assertEquals(0, new ProcessBuilder("bash", ".ci/prosody.sh").inheritIO().start().waitFor());
		TestSupport.startServer();
		main = TestSupport.login("13800000005", 0);
		startXmpp();
	}

	@After
	public void tearDown() {
		for (XMPPConnection c : peers) c.disconnect();
		service.destroy();
		TestSupport.stopServer();
	}

	/** What MainActivity asked for with startService, created as the system would. */
	private void startXmpp() {
		// Takes the service intent queued during login and runs onCreate on it, as the system
		// would.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(XmppService.class.getName(), started.getComponent().getClassName());
		service = Robolectric.buildService(XmppService.class, started).create();
		// Tests rely on an authenticated connection, so nothing proceeds until login completes.
		TestSupport.waitFor("xmpp login", () -> Constants.xmppManager.getConnection().isAuthenticated());
	}

	private XMPPConnection peer(String user) throws Exception {
		ConnectionConfiguration cc = new ConnectionConfiguration(Url.XMPP_SERVER_HOST, Url.XMPP_SERVER_PORT, Url.XMPP_SERVER_HOST);
		// The host doubles as the service name, and security is off so no TLS setup is needed.
		cc.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection c = new XMPPConnection(cc);
		c.connect();
		peers.add(c);
		// The listener is added before login, so no message that arrives right after login is
		// missed.
		c.addPacketListener(p -> { synchronized (inbox) { inbox.add((Message) p); } }, new PacketTypeFilter(Message.class));
		// The password is built from the user part before the comma.
		c.login(user, "xk" + user.split(",")[0] + "pw", "android");
		return c;
	}

	/** Sends as the app does: a SubMessage with the sender's name and head only when given. */
	private String send(XMPPConnection c, String midtype, String body, String name) {
		SubMessage m = new SubMessage();
		// Addressed to the app's full JID with the android resource.
		m.setTo("1005,205@" + Url.XMPP_SERVER_HOST + "/android");
		m.setType(Message.Type.chat);
		m.setBody(body);
		m.setMidtype(midtype);
		m.setName(name);
		m.setImgurl(name == null ? null : "http://h/" + name);
		c.sendPacket(m);
		// The packet id is returned because the receipt for this message carries it, so callers
		// can await that id.
		return m.getPacketID();
	}

	/** The next message a peer got that holds the text. */
	private Message await(String text) {
		// A one-element array lets the lambda hand back the match.
		Message[] got = new Message[1];
		TestSupport.waitFor(text, () -> {
			synchronized (inbox) {
				// Matches on the full XML, so element text such as a midtype can be awaited. The
				// match is removed so a later await finds the next one. Returning right away ends
				// the loop before the removal could disturb it.
				for (Message m : inbox) if (m.toXML().contains(text)) { inbox.remove(m); got[0] = m; return true; }
			}
			return false;
		});
		return got[0];
	}

	private static int count(String sql) {
		Cursor c;
		try {
			// Reads the manager's private database by reflection to run raw SQL; a reflection
			// failure fails the test.
			java.lang.reflect.Field db = DatabaseManager.class.getDeclaredField("mDatabase");
			db.setAccessible(true);
			c = ((SQLiteDatabase) db.get(DatabaseManager.getInstance())).rawQuery(sql, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		// Reads the first column of the first row, so the query must return a row: a COUNT or a
		// single flag column.
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	private static View row(ListView lv, int i) {
		// Builds a fresh row from the adapter, so it shows current data rather than a stale child
		// view.
		return lv.getAdapter().getView(i, null, lv);
	}

	private static void click(AdapterView<?> lv, int i) {
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
	}

	private ListView sessions() {
		main.findViewById(R.id.main_tab_session).performClick();
		// The list appears only after the tab switch completes, hence the wait.
		TestSupport.waitFor("sessions tab", () -> main.findViewById(R.id.sf_lv_session) != null);
		return (ListView) main.findViewById(R.id.sf_lv_session);
	}

	private CustomerAddressBookActivity addressBook() {
		main.findViewById(R.id.main_tab_person).performClick();
		TestSupport.waitFor("person tab", () -> main.findViewById(R.id.layout_address) != null);
		main.findViewById(R.id.layout_address).performClick();
		return TestSupport.next(CustomerAddressBookActivity.class);
	}

	private ChatActivity chatWithFriend() {
		CustomerAddressBookActivity book = addressBook();
		// Row 0 of the address book is the classmate friend, 1002/201.
		click((ListView) book.findViewById(R.id.cab_lv_address), 0);
		return TestSupport.next(ChatActivity.class);
	}

	private BookedKidDetailActivity classmate(String parent, String kid) {
		// Opens the detail screen directly with the extras it needs. A non-empty kid name shows
		// that its data has loaded.
		Intent i = new Intent(main, BookedKidDetailActivity.class).putExtra("mymemberkidId", "205").putExtra("organizationId", "org1")
				.putExtra("branchSequenceNumber", "1").putExtra("customerId", parent).putExtra("customerKidId", kid)
				.putExtra("memberKidId", kid).putExtra("classTitleName", "少儿绘画A班");
		BookedKidDetailActivity a = Robolectric.buildActivity(BookedKidDetailActivity.class, i).setup().get();
		TestSupport.waitFor("kid detail", () -> ((TextView) a.findViewById(R.id.ka_tv_kid_name)).getText().length() > 0);
		return a;
	}

	@Test
	public void sessionsTabShowsIncomingMessageWithNoticeOpensChatAndSwipeDeletes() throws Exception {
		XMPPConnection friend = peer("1002,201");
		sessions();
		// Hides the sessions tab, so the incoming message has to raise the tab notice instead.
		main.findViewById(R.id.main_tab_timetable).performClick();
		// the screen pauses and resumes while the sessions tab is hidden
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
		String id = send(friend, "chat", "你好[微笑]" + tag, null);
		TestSupport.waitFor("notice", () -> main.findViewById(R.id.main_tv_notice).getVisibility() == View.VISIBLE);
		// The peer gets back a receipt carrying the id it sent.
		assertTrue(await(id).isReceipts());
		ListView lv = sessions();
		// Showing the sessions tab hides the notice again.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.main_tv_notice).getVisibility());
		View r = row(lv, 0);
		assertEquals("张小明", ((TextView) r.findViewById(R.id.si_tv_name)).getText().toString());
		// One unread message, and the emoji code is shown as one ImageSpan.
		assertEquals("1", ((TextView) r.findViewById(R.id.si_tv_notice)).getText().toString());
		Spanned info = (Spanned) ((TextView) r.findViewById(R.id.si_tv_info)).getText();
		assertEquals(1, info.getSpans(0, info.length(), ImageSpan.class).length);
		assertTrue(info.toString().endsWith(tag));

		click(lv, 0);
		Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("1002", chat.getStringExtra("friend_id"));
		assertEquals("201", chat.getStringExtra("kid_id"));

		// Measuring and laying out gives the list real child views that can take touch events.
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 800);
		View slide = lv.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		// A leftward drag from x 400 to x 100 at nearly the same height slides the row open.
		slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 20, 0));
		slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 250, 22, 0));
		slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 22, 0));
		slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 22, 0));
		TestSupport.waitFor("swiped open", () -> slide.getScrollX() > 0);
		// The revealed control deletes the session from both the list and the table.
		slide.findViewById(R.id.holder).performClick();
		assertEquals(0, lv.getAdapter().getCount());
		assertEquals(0, count("SELECT COUNT(*) FROM sessions WHERE id = '1002'"));
	}

	@Test
	public void chatSendsTextEmojiAndPictureGetsReceiptsReceivesAndPullsOlder() throws Exception {
		XMPPConnection friend = peer("1002,201");
		// Nine messages are stored before the chat opens, one more than a page.
		for (int i = 0; i < 9; i++) send(friend, "chat", "旧" + i + tag, null);
		TestSupport.waitFor("stored", () -> count("SELECT COUNT(*) FROM messages WHERE froms = '1002'") >= 9);
		ChatActivity chat = chatWithFriend();
		ListView lv = ((PullToRefreshListView) chat.findViewById(R.id.ca_lv_chat)).getRefreshableView();
		assertEquals(8, lv.getAdapter().getCount());
		((PullToRefreshListView) chat.findViewById(R.id.ca_lv_chat)).doPullRefreshing(false, 0);
		TestSupport.waitFor("older", () -> lv.getAdapter().getCount() == 9);
		// Once the chat is open, no message from 1002 keeps reader 0.
		assertEquals(0, count("SELECT COUNT(*) FROM messages WHERE froms = '1002' AND reader = 0"));

		((EditText) chat.findViewById(R.id.txt_input)).setText("在吗" + tag);
		chat.findViewById(R.id.btn_send).performClick();
		Message text = await("在吗" + tag);
		// Row 9 is the sent message, which reads not delivered until a receipt arrives.
		assertEquals("未送达", ((TextView) row(lv, 9).findViewById(R.id.txt_remark)).getText().toString());
		PacketUtils.sendReceiptMessage(text, friend);
		TestSupport.waitFor("receipt", () -> "已送达".equals(((TextView) row(lv, 9).findViewById(R.id.txt_remark)).getText().toString()));
		// The receipt also sets the stored msg_receipt to 1.
		assertEquals(1, count("SELECT msg_receipt FROM messages WHERE content = '在吗" + tag + "'"));

		chat.findViewById(R.id.btn_type).performClick();
		GridView types = (GridView) chat.findViewById(R.id.gv_type);
		// The first type entry opens the emoji grid; emoji 1 sends as [大笑].
		types.getAdapter().getView(0, null, types).findViewById(R.id.img_btn).performClick();
		click((GridView) chat.findViewById(R.id.gv_emoji), 1);
		chat.findViewById(R.id.btn_send).performClick();
		await("[大笑]");

		types.getAdapter().getView(1, null, types).findViewById(R.id.img_btn).performClick();
		ShadowActivity.IntentForResult gallery;
		while (!Intent.ACTION_GET_CONTENT.equals((gallery = shadowOf(chat).getNextStartedActivityForResult()).intent.getAction()));
		String path = chat.getCacheDir() + "/pick.jpg";
		try (FileOutputStream f = new FileOutputStream(path)) {
			// A 1600x1200 JPEG on disk serves as the picked picture.
			Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		Uri picked = Uri.parse("content://chat.test/pictures/7");
		// Every column of this cursor returns the file path, so the app's lookup of the picked URI
		// resolves to that file.
		shadowOf(chat.getContentResolver()).setCursor(picked, new BaseCursor() {
			public int getColumnIndexOrThrow(String column) { return 0; }
			public boolean moveToFirst() { return true; }
			public String getString(int i) { return path; }
			public void close() { }
		});
		shadowOf(chat).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		// The picture is sent as an image message with a long body.
		assertTrue(await("<midtype>image</midtype>").getBody().length() > 100);
		assertTrue(lv.getAdapter().getItem(lv.getAdapter().getCount() - 1).toString().equals("[图片]"));

		send(friend, "chat", "来了" + tag, null);
		// An incoming message is appended to the open chat.
		TestSupport.waitFor("incoming", () -> lv.getAdapter().getItem(lv.getAdapter().getCount() - 1).toString().equals("来了" + tag));

		// With the service gone, a send stays stored with msg_receipt 0.
		service.destroy();
		TestSupport.waitFor("offline", () -> !Constants.xmppManager.getConnection().isConnected());
		((EditText) chat.findViewById(R.id.txt_input)).setText("离线" + tag);
		chat.findViewById(R.id.btn_send).performClick();
		assertEquals(0, count("SELECT msg_receipt FROM messages WHERE content = '离线" + tag + "'"));
		// A new service reconnects and sends the stored message, which the peer then receives.
		service = Robolectric.buildService(XmppService.class).create();
		await("离线" + tag);
	}

	@Test
	public void friendRequestSendsSubscribeAndTheAnswerAddsTheFriend() throws Exception {
		XMPPConnection classmate = peer("1003,203");
		BookedKidDetailActivity detail = classmate("1003", "203");
		// Not yet a friend, so the button offers to add.
		assertEquals("加为好友", ((TextView) detail.findViewById(R.id.ka_btn_friend)).getText().toString());
		detail.findViewById(R.id.ka_btn_friend).performClick();
		AddFriendActivity add = TestSupport.next(AddFriendActivity.class);
		((EditText) add.findViewById(R.id.afa_edt_content)).setText("我是赵一一" + tag);
		add.findViewById(R.id.top_layout_right).performClick();
		Message request = await("我是赵一一" + tag);
		assertTrue(request.toXML().contains("<midtype>subscribe</midtype>"));
		assertTrue(add.isFinishing());
		// The request is stored as a system message to 1003 with msg_receipt 0.
		assertEquals(1, count("SELECT COUNT(*) FROM messages WHERE froms = 'SYSTEM_MESSAGE_TYPE_ADD_FRIEND' AND tos = '1003' AND msg_receipt = 0"));
		PacketUtils.sendReceiptMessage(request, classmate);
		// The receipt, then a subscribed reply carrying a name, stores the friend and clears the
		// request's msg_receipt 0.
		send(classmate, "subscribed", "同意加为好友", "李乐乐");
		TestSupport.waitFor("friend", () -> count("SELECT COUNT(*) FROM friends WHERE id = '1003' AND kid_id = '203' AND name = '李乐乐'") == 1);
		TestSupport.waitFor("receipt of the request", () -> count("SELECT COUNT(*) FROM messages WHERE froms = 'SYSTEM_MESSAGE_TYPE_ADD_FRIEND' AND msg_receipt = 0") == 0);
	}

	@Test
	public void acceptingARequestSendsSubscribedAndStoresTheRequester() throws Exception {
		XMPPConnection classmate = peer("1003,203");
		// The name sent with the request becomes the requester's name and head on the agree
		// screen.
		send(classmate, "subscribe", "加个好友" + tag, "李乐乐");
		ListView lv = sessions();
		TestSupport.waitFor("request row", () -> lv.getAdapter().getCount() > 0);
		click(lv, 0);
		MessageValidationActivity validation = TestSupport.next(MessageValidationActivity.class);
		ListView requests = (ListView) validation.findViewById(R.id.mva_lv_message);
		View r = row(requests, 0);
		assertEquals("李乐乐", ((TextView) r.findViewById(R.id.mvi_tv_name)).getText().toString());
		// Agreeing sends subscribed back and stores the requester with the name and head from the
		// request.
		r.findViewById(R.id.mvi_tv_agree).performClick();
		assertTrue(await("同意加为好友").toXML().contains("<midtype>subscribed</midtype>"));
		assertEquals(1, count("SELECT COUNT(*) FROM friends WHERE id = '1003' AND kid_id = '203' AND name = '李乐乐' AND head = 'http://h/李乐乐'"));
		assertEquals("已同意", ((TextView) row(requests, 0).findViewById(R.id.mvi_tv_agree)).getText().toString());
	}

	@Test
	public void deletingAFriendSendsRelieveAndARelieveDropsTheFriend() throws Exception {
		XMPPConnection friend = peer("1002,201");
		send(friend, "chat", "早" + tag, null);
		// A session must exist so the deletion can be shown to remove it too.
		TestSupport.waitFor("session", () -> count("SELECT COUNT(*) FROM sessions WHERE id = '1002'") == 1);
		BookedKidDetailActivity detail = classmate("1002", "201");
		assertEquals("删除好友", ((TextView) detail.findViewById(R.id.ka_btn_friend)).getText().toString());
		detail.findViewById(R.id.ka_btn_friend).performClick();
		// Confirming the dialog sends relieve and removes both the friend and the session.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await("<midtype>relieve</midtype>");
		assertEquals(0, count("SELECT COUNT(*) FROM friends WHERE id = '1002'") + count("SELECT COUNT(*) FROM sessions WHERE id = '1002'"));

		XMPPConnection teacher = peer("1001,0");
		// Teacher 1001 with kid 0 is already a friend after login.
		assertEquals(1, count("SELECT COUNT(*) FROM friends WHERE id = '1001' AND kid_id = '0'"));
		// A relieve with no body from the teacher drops that friend.
		send(teacher, "relieve", null, null);
		TestSupport.waitFor("dropped", () -> count("SELECT COUNT(*) FROM friends WHERE id = '1001'") == 0);
	}

	@Test
	public void addressBookListsTeachersAndClassmatesSearchesAndOpensChat() {
		CustomerAddressBookActivity book = addressBook();
		ListView lv = (ListView) book.findViewById(R.id.cab_lv_address);
		// Two entries, classmate first, then teacher.
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("我的同学 张小明", ((TextView) row(lv, 0).findViewById(R.id.cabi_tv_category)).getText() + " "
				+ ((TextView) row(lv, 0).findViewById(R.id.cabi_tv_name)).getText());
		assertEquals("我的老师 王丽", ((TextView) row(lv, 1).findViewById(R.id.cabi_tv_category)).getText() + " "
				+ ((TextView) row(lv, 1).findViewById(R.id.cabi_tv_name)).getText());
		((EditText) book.findViewById(R.id.cab_et_search)).setText("王");
		// Searching "王" leaves one entry. Its chat carries kid_id "0".
		book.findViewById(R.id.cab_tv_search).performClick();
		assertEquals(1, lv.getAdapter().getCount());
		click(lv, 0);
		ChatActivity chat = TestSupport.next(ChatActivity.class);
		assertEquals("王丽", ((TextView) chat.findViewById(R.id.top_tv_title)).getText().toString());
		assertEquals("0", chat.getIntent().getStringExtra("kid_id"));
	}

	@Test
	public void secondLoginElsewhereShowsDialogAndGoesBackToLogin() throws Exception {
		// Another listener of the same connection comes and goes; the app's own still hears it.
		com.tellelix.babylon.xmpp.PersistentConnectionListener other = new com.tellelix.babylon.xmpp.PersistentConnectionListener(Constants.xmppManager);
		org.jivesoftware.smack.util.XmppConnectionListener.addIXmppConnectionListener(other, Constants.xmppManager.getConnection());
		org.jivesoftware.smack.util.XmppConnectionListener.getInstance().removeXmppConnectionListener(other, Constants.xmppManager.getConnection());
		// Logging in as the same user from elsewhere conflicts with the app's session.
		peer("1005,205");
		TestSupport.waitFor("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("下线提示", shadowOf(dialog).getTitle().toString());
		// Confirming the offline dialog returns to login and clears the stored token.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.next(LoginActivity.class);
		assertEquals("", DataUtil.getToken());
	}
}
