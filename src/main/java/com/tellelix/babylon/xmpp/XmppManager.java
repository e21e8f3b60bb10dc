/*
 * Keeps one XMPP connection up from a background retry thread and turns each incoming message into
 * database rows and a broadcast. The static block registers a PLAIN SASL mechanism and value
 * providers, so name, imgurl, midtype and receipt ids arrive as DefaultPacketExtensions that
 * value() reads. connect starts the retry thread; login attaches the listeners and starts
 * UnfinishedMessageSendTask; processMessage handles receipts, friend requests, friend acceptance,
 * removal and chats; disconnect stops retrying and closes the connection. The constructor also
 * publishes the instance in Constants.xmppManager.
 */
package com.tellelix.babylon.xmpp;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.tellelix.babylon.constant.Common;
import com.tellelix.babylon.constant.ReceiverConstant;
import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.database.DatabaseHelper;
import com.tellelix.babylon.database.DatabaseManager;
import com.tellelix.babylon.task.UnfinishedMessageSendTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.DateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.sasl.SASLMechanism;
import org.jivesoftware.smack.util.PacketUtils;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smack.util.XmppConnectionListener;
import org.xmlpull.v1.XmlPullParser;

/**
 * 管理与 XMPP 服务器的连接：登录、断线重连、接收消息与送达回执，并把它们存入本地数据库后广播出去。
 * The account is "&lt;user_id&gt;,&lt;kid&gt;" with the password user_pwd, resource "android".
 */
public class XmppManager {

	private static final String LOGTAG = XmppManager.class.getCanonicalName();

	private static final String RESOURCE = "android";

	private static final String CLIENT_NS = "jabber:client";

	private static final String RECEIPTS_NS = "urn:xmpp:receipts";

	private final Context context;

	private final XMPPConnection connection;

	private final String username;

	private final String password;

	private final PersistentConnectionListener connectionListener;

	private Thread reconnection;

	/**
	 * Volatile because disconnect clears it on the caller's thread while the retry loop reads it;
	 * once false, this instance never starts another retry thread.
	 */
	private volatile boolean running = true;

	/**
	 * Catches every exception so a failure on one message is only logged here.
	 */
	private final PacketListener messageListener = new PacketListener() {
		@Override
		public void processPacket(Packet packet) {
			try {
				processMessage((Message) packet);
			} catch (Exception e) {
				Log.e(LOGTAG, "processMessage", e);
			}
		}
	};

	static {
		// Android has no javax.security.sasl, so PLAIN is done here and preferred.
		SASLAuthentication.registerSASLMechanism("PLAIN", PlainMechanism.class);
		SASLAuthentication.supportSASLMechanism("PLAIN", 0);
		ProviderManager pm = ProviderManager.getInstance();
		// Each provider turns its element, in jabber:client or for received in urn:xmpp:receipts,
		// into an extension named after that element, which value() reads.
		pm.addExtensionProvider("name", CLIENT_NS, new ValueProvider("name"));
		pm.addExtensionProvider("imgurl", CLIENT_NS, new ValueProvider("imgurl"));
		pm.addExtensionProvider("midtype", CLIENT_NS, new ValueProvider("midtype"));
		pm.addExtensionProvider("received", RECEIPTS_NS, new ValueProvider("received"));
	}

	public XmppManager(Context context) {
		this.context = context;
		ConnectionConfiguration config = new ConnectionConfiguration(
				Url.XMPP_SERVER_HOST, Url.XMPP_SERVER_PORT, Url.XMPP_SERVER_HOST);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.setSASLAuthenticationEnabled(true);
		// Reconnecting is done by startReconnectionThread alone.
		config.setReconnectionAllowed(false);
		connection = new XMPPConnection(config);
		// processMessage splits incoming sender names on the same comma.
		username = DataUtil.getSpStringData("user_id") + "," + DataUtil.getKid();
		password = DataUtil.getSpStringData("user_pwd");
		connectionListener = new PersistentConnectionListener(this);
		Constants.xmppManager = this;
	}

	public Connection getConnection() {
		return connection;
	}

	public void connect() {
		startReconnectionThread();
	}

	/**
	 * Logs in on a background thread, retrying with a growing wait until it succeeds or the
	 * manager is stopped. Only one such thread runs at a time.
	 */
	public synchronized void startReconnectionThread() {
		// Synchronized together with the interrupt block in disconnect, so the field is not
		// replaced while it is being interrupted.
		if (!running || (reconnection != null && reconnection.isAlive())) {
			return;
		}
		reconnection = new Thread("XmppReconnection") {
			public void run() {
				int waiting = 0;
				while (running) {
					try {
						login();
						return;
					} catch (Exception e) {
						Log.e(LOGTAG, "login failed: " + e);
					}
					try {
						// Waits 5 s after the first failure, then 10, 15 and so on, reaching the
						// 60 s cap from the twelfth failure; an interrupt from disconnect ends the
						// thread.
						Thread.sleep(Math.min(60, 5 + waiting * 5) * 1000L);
					} catch (InterruptedException e) {
						return;
					}
					waiting++;
				}
			}
		};
		reconnection.start();
	}

	private void login() throws Exception {
		// Each step is skipped when already done, so a retry after a failed login reuses the open
		// connection.
		if (!connection.isConnected()) {
			connection.connect();
		}
		// The listeners are set after connect(): Smack refuses a connection listener before it,
		// and a disconnect drops the packet listeners.
		XmppConnectionListener.addIXmppConnectionListener(connectionListener, connection);
		connection.addPacketListener(messageListener, new PacketTypeFilter(Message.class));
		if (!connection.isAuthenticated()) {
			connection.login(username, password, RESOURCE);
		}
		Log.i(LOGTAG, "logged in as " + connection.getUser());
		new UnfinishedMessageSendTask(context).execute();
	}

	/**
	 * Stops reconnecting and closes the connection.
	 */
	public void disconnect() {
		running = false;
		// running is cleared first, so even a thread that misses the interrupt ends at its next
		// loop check.
		synchronized (this) {
			if (reconnection != null) {
				reconnection.interrupt();
			}
		}
		XmppConnectionListener.getInstance().removeXmppConnectionListener(connectionListener, connection);
		// Disconnecting on a new thread keeps the caller, such as XmppService.onDestroy, from
		// waiting on network I/O.
		new Thread() {
			public void run() {
				if (connection.isConnected()) {
					connection.disconnect();
				}
			}
		}.start();
	}

	private void processMessage(Message message) {
		// Error stanzas and stanzas without a sender are dropped before the sender name is split.
		if (message.getType() == Message.Type.error || message.getFrom() == null) {
			return;
		}
		// parseName keeps the part before '@': from "12,3@host/android" uid is 12 and kid 3; a
		// name without a comma gets kid "0".
		String[] ids = StringUtils.parseName(message.getFrom()).split(",");
		String fromUid = ids[0];
		String fromKid = ids.length > 1 ? ids[1] : "0";
		DatabaseManager db = DatabaseManager.getInstance();

		// Receipts update the stored message and are broadcast, but are not answered with a
		// receipt of their own.
		if (PacketUtils.isReceipt(message)) {
			String receiptId = value(message, "received", RECEIPTS_NS);
			db.updateMessageReceipt(receiptId);
			Intent intent = new Intent(ReceiverConstant.RECEIVER_MESSAGE_RECEIPT);
			intent.putExtra("froms", fromUid);
			intent.putExtra("receiptId", receiptId);
			context.sendBroadcast(intent);
			return;
		}
		String midtype = value(message, "midtype", CLIENT_NS);
		// A relieve goes out without a body; other messages without one carry nothing to store.
		if (message.getBody() == null && !Message.Type.relieve.toString().equals(midtype)) {
			return;
		}
		// Sent before anything is stored, for every message that passed the checks above, friend
		// events included.
		PacketUtils.sendReceiptMessage(message, connection);

		String myUid = DataUtil.getSpStringData("user_id");
		String name = value(message, "name", CLIENT_NS);
		String head = value(message, "imgurl", CLIENT_NS);
		// A message without midtype is handled as chat.
		if (midtype == null) {
			midtype = Message.Type.chat.toString();
		}
		String body = message.getBody();
		String date = DateUtil.date2String(new Date(), DateUtil.CHAT_FORMAT);
		String msgid = message.getPacketID();
		long index = -1;
		String froms = null;

		// Only the subscribe and chat branches store a message row; subscribed and relieve
		// broadcast index -1 and froms null.
		if (Message.Type.subscribe.toString().equals(midtype)) {
			// 好友请求：存为系统消息，验证消息界面按 tos 读出请求者
			froms = DatabaseHelper.BABYLON_SYSTEM_MESSAGE_TYPE_ACCEPT_FRIEND;
			index = db.saveMessage(froms, fromUid, body, date, DatabaseHelper.BABYLON_MESSAGE_OTHER,
					fromKid, DatabaseHelper.BABYLON_MESSAGE_UNREAD, msgid, midtype);
			db.saveMessageRelated(name, head, String.valueOf(index), "0");
			db.saveSession("验证消息", head, froms, body, date, fromKid);
		} else if (Message.Type.subscribed.toString().equals(midtype)) {
			db.saveFriend(name, head, fromUid, fromKid);
		} else if (Message.Type.relieve.toString().equals(midtype)) {
			db.delFriend(fromUid, fromKid);
			db.delSession(fromUid, fromKid);
		} else {
			froms = fromUid;
			String last = body;
			// An image body is Base64: it is written to the cache and replaced by a file: path,
			// while the session preview shows [图片].
			if (Message.Type.image.toString().equals(midtype)) {
				body = "file:" + saveImage(body, msgid);
				last = "[图片]";
			}
			index = db.saveMessage(fromUid, myUid, body, date, DatabaseHelper.BABYLON_MESSAGE_OTHER,
					fromKid, DatabaseHelper.BABYLON_MESSAGE_UNREAD, msgid, midtype);
			saveSession(db, name, head, fromUid, fromKid, last, date);
		}

		Intent intent = new Intent(ReceiverConstant.RECEIVER_MESSAGE_RECEIVED);
		intent.putExtra("index", index);
		intent.putExtra("froms", froms);
		intent.putExtra("tos", myUid);
		intent.putExtra("body", body);
		intent.putExtra("date", date);
		intent.putExtra("msgid", msgid);
		// Ordered, so receivers run one at a time by priority and any of them may abort it before
		// the rest see it.
		context.sendOrderedBroadcast(intent, null);
	}

	/**
	 * The sender names itself only in its first message on a chat screen; later ones keep the
	 * stored name and head, and a new session takes them from the friends table.
	 */
	private void saveSession(DatabaseManager db, String name, String head, String uid, String kid,
			String last, String date) {
		if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(head)) {
			db.saveSession(name, head, uid, last, date, kid);
			return;
		}
		Cursor s = db.querySession(uid, kid);
		boolean exists = s.getCount() > 0;
		s.close();
		if (exists) {
			db.updateSession(last, date, uid, kid);
			return;
		}
		Cursor f = db.queryFriend(uid, kid);
		if (f != null && f.moveToFirst()) {
			// Columns 1 and 2 of the friend row are taken as name and head; with no friend row
			// they stay empty and the session is saved with them.
			name = f.getString(1);
			head = f.getString(2);
		}
		if (f != null) {
			f.close();
		}
		db.saveSession(name, head, uid, last, date, kid);
	}

	private String saveImage(String base64, String msgid) {
		File dir = new File(Common.IMAGE_CACHE_PATH);
		dir.mkdirs();
		// The millisecond prefix keeps two images with the same packet id apart. On a decode or
		// write error the path is still returned.
		File file = new File(dir, System.currentTimeMillis() + "_" + msgid + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(Base64.decode(base64, Base64.DEFAULT));
			out.close();
		} catch (Exception e) {
			Log.e(LOGTAG, "saveImage", e);
		}
		return file.getPath();
	}

	private static String value(Packet packet, String element, String namespace) {
		PacketExtension ext = packet.getExtension(element, namespace);
		// Null when the element was absent or its extension came from another provider.
		return ext instanceof DefaultPacketExtension ? ((DefaultPacketExtension) ext).getValue(element) : null;
	}

	/**
	 * Reads an element's text, or for received its id attribute, into a DefaultPacketExtension
	 * under the element's name.
	 */
	static class ValueProvider implements PacketExtensionProvider {
		private final String element;

		ValueProvider(String element) {
			this.element = element;
		}

		@Override
		public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
			DefaultPacketExtension ext = new DefaultPacketExtension(element, parser.getNamespace());
			String value;
			// received is an empty element whose id is an attribute, so the parser is advanced to
			// its end tag here instead of reading text.
			if ("received".equals(element)) {
				value = parser.getAttributeValue("", "id");
				while (!(parser.next() == XmlPullParser.END_TAG && element.equals(parser.getName()))) {
				}
			} else {
				value = parser.nextText();
			}
			// A missing value is stored as "", so value() gives "" rather than null for an element
			// that was present.
			ext.setValue(element, value == null ? "" : value);
			return ext;
		}
	}

	/**
	 * SASL PLAIN (RFC 4616) without javax.security.sasl.
	 */
	public static class PlainMechanism extends SASLMechanism {

		public PlainMechanism(SASLAuthentication saslAuthentication) {
			super(saslAuthentication);
		}

		@Override
		protected String getName() {
			return "PLAIN";
		}

		@Override
		public void authenticate(String username, String host, String password) {
			this.authenticationId = username;
			this.password = password;
			this.hostname = host;
			// The message is an empty authorization id, then the user and the password, each
			// preceded by a NUL character, encoded as UTF-8 and then Base64.
			String text = "\0" + username + "\0" + password;
			String auth = StringUtils.encodeBase64(text.getBytes(java.nio.charset.Charset.forName("UTF-8")), false);
			getSASLAuthentication().send(new AuthMechanism(getName(), auth));
		}
	}
}
