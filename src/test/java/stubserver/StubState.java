package stubserver;

/** Tests' view of the stub server's state: the SMS codes it has "sent", and its version record. */
public final class StubState {

	public static String smsCode(StubServer s, String phone) {
		synchronized (s.store) {
			return s.store.smsCodes.get(phone);
		}
	}

	public static void version(StubServer s, String key, String value) {
		synchronized (s.store) {
			s.store.version.put(key, value);
		}
	}

	/** Adds kid 299 to class c101 with no parent on record, so no family member. */
	public static void kidWithoutFamily(StubServer s) {
		synchronized (s.store) {
			Store.Kid k = new Store.Kid();
			k.id = "299";
			k.parent = "";
			k.name = "孙小北";
			k.gender = "男";
			k.birthday = "2020-01-01";
			k.image = "/files/head/k205.png";
			s.store.kids.put(k.id, k);
			Store.ClassFile f = new Store.ClassFile();
			f.id = "g299";
			f.kid = k.id;
			f.classTitle = "c101";
			f.classCount = 10;
			f.begin = s.store.today().minusWeeks(1);
			f.end = s.store.today().plusWeeks(20);
			s.store.classFiles.add(f);
		}
	}

	/** Renames an organisation; null leaves it without a name. */
	public static void orgName(StubServer s, String orgId, String name) {
		synchronized (s.store) {
			s.store.orgs.get(orgId).name = name;
		}
	}

	/** Passes the server's later answers on path (e.g. "/v1/blog/praiseblog") through edit, for answers the seed gives none of. */
	public static void edit(StubServer s, String path, java.util.function.UnaryOperator<String> edit) {
		synchronized (s.store) {
			s.store.edits.put(path.toLowerCase(), edit);
		}
	}

	/** From now on the server answers path (e.g. "/v1/customer/customerdetail") with this body, as it stands. */
	public static void answer(StubServer s, String path, String body) {
		edit(s, path, b -> body);
	}

	/** From now on the server fails path with this status and error text. */
	public static void fail(StubServer s, String path, int status, String message) {
		edit(s, path, b -> {
			throw new StubServer.ApiError(status, message);
		});
	}

	/** The lock the server holds while it answers a call: while a test holds it, every call waits. */
	public static Object lock(StubServer s) {
		return s.store;
	}

	/** Adds a third class of teacher 1001 (Fridays), n students of class c101, n events published before the seed's and n phone enrolments of event e1. */
	public static void grow(StubServer s, int n) {
		synchronized (s.store) {
			Store st = s.store;
			Store.ClassTitle c = new Store.ClassTitle();
			c.id = "c103";
			c.org = "org1";
			c.branch = "1";
			c.name = "书法班";
			c.teacher = "1001";
			c.room = "302教室";
			c.capacity = c.classCount = 10;
			st.classTitles.put(c.id, c);
			Store.Schedule sc = new Store.Schedule();
			sc.id = "s7";
			sc.classTitle = c.id;
			sc.weekday = 5;
			sc.begin = "12:00";
			sc.end = "13:00";
			st.schedules.put(sc.id, sc);
			Store.Event e1 = st.events.get("e1");
			for (int i = 0; i < n; i++) {
				Store.Kid k = new Store.Kid();
				k.id = "9" + (10 + i);
				k.parent = "1005";
				k.name = "学生" + i;
				k.gender = "男";
				k.birthday = "2020-01-01";
				k.image = "/files/head/k205.png";
				st.kids.put(k.id, k);
				Store.ClassFile f = new Store.ClassFile();
				f.id = "g" + i;
				f.kid = k.id;
				f.classTitle = "c101";
				f.classCount = 10;
				f.begin = st.today().minusWeeks(1);
				f.end = st.today().plusWeeks(20);
				st.classFiles.add(f);
				Store.Event e = new Store.Event();
				e.id = "x" + i;
				e.title = "活动" + i;
				e.begin = e.end = e.enrollFrom = e.enrollTo = e1.begin;
				e.published = e1.published.minusSeconds(86400L * 100 + i);
				e.allowed = 10;
				st.events.put(e.id, e);
				st.enroll(e1, null, "139000000" + (10 + i));
			}
		}
	}
}
