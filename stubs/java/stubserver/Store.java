// Stand-in for the app's REST server: the in-memory state it serves, loaded from the seed data file (stubs/seed.json).
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.UnaryOperator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Store {

	public static class User {
		public String id, phone, password, name, identityKey, image, relation, address, invitationCode;
		public List<String> roles = new ArrayList<String>();
		public boolean activated = true;
		boolean has(String role) { return roles.contains(role); }
	}

	public static class Kid {
		public String id, parent, name, gender, birthday, image;
	}

	public static class Branch {
		public String seq, name;
	}

	public static class Org {
		public String id, name, address, phone;
		public List<Branch> branches = new ArrayList<Branch>();
	}

	public static class ClassTitle {
		public String id, org, branch, name, teacher, room, description;
		public int capacity, classCount;
	}

	public static class Schedule {
		public String id, classTitle, begin, end;
		public int weekday;
	}

	public static class ClassFile {
		public String id, kid, classTitle;
		public int classCount, consumed, week, validWeeks;
		LocalDate begin, end;
	}

	/** One weekly schedule on one date. Its id is "<schedule id>-<yyyyMMdd>". */
	public static class Dated {
		Schedule s;
		ClassTitle ct;
		LocalDate date;
		String id;
		Instant begin, end;
	}

	public static class Content {
		String type, value;
		Content(String type, String value) { this.type = type; this.value = value; }
	}

	public static class Blog {
		String id, group, schedule, poster, kid, related, receivedUser;
		Instant posted;
		List<Content> content = new ArrayList<Content>();
		Set<String> praises = new HashSet<String>();
		List<String> recipients;
	}

	public static class Event {
		String id, org, title, place, owner, phone, description, priority;
		Instant begin, end, enrollFrom, enrollTo, published;
		int allowed;
		List<String> images = new ArrayList<String>();
		List<Enrollment> enrollments = new ArrayList<Enrollment>();
	}

	public static class Enrollment {
		int id;
		String activity, name, phone, image, kid;
	}

	public static class UploadedFile {
		String type;
		byte[] data;
		UploadedFile(String type, byte[] data) { this.type = type; this.data = data; }
	}

	static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC);
	static final DateTimeFormatter DAY_ID = DateTimeFormatter.ofPattern("yyyyMMdd");
	final ZoneId zone = ZoneId.systemDefault();

	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, Kid> kids = new LinkedHashMap<String, Kid>();
	final Map<String, Org> orgs = new LinkedHashMap<String, Org>();
	final Map<String, ClassTitle> classTitles = new LinkedHashMap<String, ClassTitle>();
	final Map<String, Schedule> schedules = new LinkedHashMap<String, Schedule>();
	final List<ClassFile> classFiles = new ArrayList<ClassFile>();
	/** "<dated schedule id>|<kid id>" */
	final Set<String> bookings = new HashSet<String>();
	final Set<String> checkIns = new HashSet<String>();
	final Map<String, Blog> blogs = new LinkedHashMap<String, Blog>();
	final Map<String, Event> events = new LinkedHashMap<String, Event>();
	/** pairs of "<user id>,<kid id>" */
	final List<String[]> friends = new ArrayList<String[]>();
	JSONObject version;
	final Map<String, String> tokens = new HashMap<String, String>();
	final Map<String, String> smsCodes = new HashMap<String, String>();
	/** Tests' edits of the answers of a path, by lower-case path (StubState.edit). */
	final Map<String, UnaryOperator<String>> edits = new HashMap<String, UnaryOperator<String>>();
	final Map<String, UploadedFile> files = new HashMap<String, UploadedFile>();
	int nextId = 5000;

	static Store load(String path) throws IOException {
		Store st = new Store();
		JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
		for (User u : seed.getJSONArray("users").toJavaList(User.class)) st.users.put(u.id, u);
		for (Kid k : seed.getJSONArray("kids").toJavaList(Kid.class)) st.kids.put(k.id, k);
		for (Org o : seed.getJSONArray("organizations").toJavaList(Org.class)) st.orgs.put(o.id, o);
		for (ClassTitle c : seed.getJSONArray("classTitles").toJavaList(ClassTitle.class)) st.classTitles.put(c.id, c);
		for (Schedule s : seed.getJSONArray("schedules").toJavaList(Schedule.class)) st.schedules.put(s.id, s);
		for (ClassFile f : seed.getJSONArray("classFiles").toJavaList(ClassFile.class)) {
			f.begin = st.monday(st.today()).plusWeeks(f.week);
			f.end = f.begin.plusWeeks(f.validWeeks);
			st.classFiles.add(f);
		}
		for (Object o : seed.getJSONArray("bookings")) st.bookings.add(st.seedKey((JSONObject) o));
		for (Object o : seed.getJSONArray("checkIns")) st.checkIns.add(st.seedKey((JSONObject) o));
		for (Object o : seed.getJSONArray("blogs")) {
			JSONObject j = (JSONObject) o;
			Blog b = new Blog();
			b.id = j.getString("id");
			b.poster = j.getString("poster");
			b.kid = j.getString("kid");
			b.related = j.getString("related");
			b.receivedUser = "";
			if (b.related == null) {
				Dated d = st.dated(j.getString("schedule"), j.getIntValue("week"));
				b.schedule = d.id;
				b.group = "g" + d.id;
				b.posted = d.end.plusSeconds(1800);
			} else {
				Blog parent = st.blogs.get(b.related);
				b.schedule = parent.schedule;
				b.group = parent.group;
				b.posted = parent.posted.plusSeconds(60L * j.getIntValue("minutes"));
			}
			for (Object c : j.getJSONArray("content")) {
				JSONObject cj = (JSONObject) c;
				b.content.add(new Content(cj.getString("type"), cj.getString("value")));
			}
			if (j.containsKey("praises")) b.praises.addAll(j.getJSONArray("praises").toJavaList(String.class));
			st.blogs.put(b.id, b);
		}
		for (Object o : seed.getJSONArray("events")) {
			JSONObject j = (JSONObject) o;
			Event e = new Event();
			e.id = j.getString("id");
			e.org = j.getString("org");
			e.title = j.getString("title");
			e.place = j.getString("place");
			e.owner = j.getString("owner");
			e.phone = j.getString("phone");
			e.description = j.getString("description");
			e.priority = j.getString("priority");
			e.allowed = j.getIntValue("allowed");
			e.begin = st.at(st.today().plusDays(j.getIntValue("days")), j.getString("time"));
			e.end = e.begin.plusSeconds(3600L * j.getIntValue("hours"));
			e.enrollFrom = st.at(st.today().plusDays(j.getIntValue("enrollDaysFrom")), "08:00");
			e.enrollTo = st.at(st.today().plusDays(j.getIntValue("enrollDaysTo")), "23:59");
			e.published = st.at(st.today().plusDays(j.getIntValue("publishedDays")), "09:00");
			e.images.addAll(j.getJSONArray("images").toJavaList(String.class));
			for (String kidId : j.getJSONArray("enrolled").toJavaList(String.class)) {
				Kid k = st.kids.get(kidId);
				User p = st.users.get(k.parent);
				st.enroll(e, k, p.phone);
			}
			st.events.put(e.id, e);
		}
		for (Object o : seed.getJSONArray("friends")) {
			JSONArray a = (JSONArray) o;
			st.friends.add(new String[] { a.getString(0), a.getString(1) });
		}
		st.version = seed.getJSONObject("version");
		return st;
	}

	String newId(String prefix) {
		return prefix + (nextId++);
	}

	private String seedKey(JSONObject j) {
		return dated(j.getString("schedule"), j.getIntValue("week")).id + "|" + j.getString("kid");
	}

	Enrollment enroll(Event e, Kid k, String phone) {
		Enrollment en = new Enrollment();
		en.id = nextId++;
		en.activity = e.id;
		en.kid = k == null ? "0" : k.id;
		en.name = k == null ? "" : k.name;
		en.image = k == null ? null : k.image;
		en.phone = phone;
		e.enrollments.add(en);
		return en;
	}

	// ---- time ----

	LocalDate today() {
		return LocalDate.now(zone);
	}

	LocalDate monday(LocalDate d) {
		return d.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
	}

	Instant at(LocalDate d, String hhmm) {
		return d.atTime(LocalTime.parse(hhmm)).atZone(zone).toInstant();
	}

	static String utc(Instant i) {
		return i == null ? null : UTC.format(i);
	}

	/** The first yyyy-MM-dd of a query value, or null. */
	static LocalDate day(String s) {
		try {
			return LocalDate.parse(s.trim().substring(0, 10));
		} catch (Exception e) {
			return null;
		}
	}

	/** A UTC date-time given as yyyy-MM-dd'T'HH:mm[:ss], or null. */
	static Instant instant(String s) {
		try {
			String t = s.trim().replace(' ', 'T');
			if (t.length() == 16) t += ":00";
			return java.time.LocalDateTime.parse(t.substring(0, 19)).toInstant(ZoneOffset.UTC);
		} catch (Exception e) {
			return null;
		}
	}

	int monthsOld(Kid k) {
		try {
			Period p = Period.between(LocalDate.parse(k.birthday), today());
			return p.getYears() * 12 + p.getMonths();
		} catch (Exception e) {
			return 0;
		}
	}

	// ---- schedules ----

	Dated dated(Schedule s, LocalDate date) {
		Dated d = new Dated();
		d.s = s;
		d.ct = classTitles.get(s.classTitle);
		d.date = date;
		d.id = s.id + "-" + DAY_ID.format(date);
		d.begin = at(date, s.begin);
		d.end = at(date, s.end);
		return d;
	}

	/** The schedule on its weekday of the week `week` weeks from this one. */
	Dated dated(String scheduleId, int week) {
		Schedule s = schedules.get(scheduleId);
		return dated(s, monday(today()).plusWeeks(week).plusDays(s.weekday - 1));
	}

	/** A dated schedule by its id, or null. */
	Dated dated(String id) {
		if (id == null) return null;
		int i = id.lastIndexOf('-');
		if (i < 0) return null;
		Schedule s = schedules.get(id.substring(0, i));
		if (s == null) return null;
		try {
			LocalDate date = LocalDate.parse(id.substring(i + 1), DAY_ID);
			if (date.getDayOfWeek().getValue() != s.weekday) return null;
			return dated(s, date);
		} catch (Exception e) {
			return null;
		}
	}

	/** Every dated schedule from `from` to `to` (local dates, inclusive), in time order. */
	List<Dated> between(LocalDate from, LocalDate to) {
		List<Dated> list = new ArrayList<Dated>();
		for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
			for (Schedule s : schedules.values())
				if (s.weekday == d.getDayOfWeek().getValue()) list.add(dated(s, d));
		}
		list.sort((a, b) -> a.begin.compareTo(b.begin));
		return list;
	}

	boolean booked(String datedId, String kid) {
		return bookings.contains(datedId + "|" + kid);
	}

	boolean checkedIn(String datedId, String kid) {
		return checkIns.contains(datedId + "|" + kid);
	}

	int bookedCount(String datedId) {
		int n = 0;
		for (String b : bookings) if (b.startsWith(datedId + "|")) n++;
		return n;
	}

	int checkedInCount(String datedId) {
		int n = 0;
		for (String b : checkIns) if (b.startsWith(datedId + "|")) n++;
		return n;
	}

	// ---- people and classes ----

	List<Kid> kidsOf(String userId) {
		List<Kid> list = new ArrayList<Kid>();
		for (Kid k : kids.values()) if (k.parent.equals(userId)) list.add(k);
		return list;
	}

	List<ClassFile> filesOf(String kidId) {
		List<ClassFile> list = new ArrayList<ClassFile>();
		for (ClassFile f : classFiles) if (f.kid.equals(kidId)) list.add(f);
		return list;
	}

	ClassFile file(String kidId, String classTitleId) {
		for (ClassFile f : classFiles) if (f.kid.equals(kidId) && f.classTitle.equals(classTitleId)) return f;
		return null;
	}

	/** Kids with a class file in the class. */
	List<Kid> studentsOf(String classTitleId) {
		List<Kid> list = new ArrayList<Kid>();
		for (ClassFile f : classFiles) if (f.classTitle.equals(classTitleId) && kids.containsKey(f.kid)) list.add(kids.get(f.kid));
		return list;
	}

	List<ClassTitle> taughtBy(String teacherId) {
		List<ClassTitle> list = new ArrayList<ClassTitle>();
		for (ClassTitle c : classTitles.values()) if (c.teacher.equals(teacherId)) list.add(c);
		return list;
	}

	Org org(String id) {
		return orgs.get(id);
	}

	Branch branch(String orgId, String seq) {
		Org o = orgs.get(orgId);
		if (o != null) for (Branch b : o.branches) if (b.seq.equals(seq)) return b;
		return null;
	}

	/** Lessons taken: the seeded count plus check-ins since the class file began. */
	int tookClass(ClassFile f) {
		int n = f.consumed;
		for (String c : checkIns) {
			String[] p = c.split("\\|");
			Dated d = dated(p[0]);
			if (p[1].equals(f.kid) && d != null && d.s.classTitle.equals(f.classTitle) && !d.date.isBefore(f.begin)) n++;
		}
		return Math.min(n, f.classCount);
	}

	/** Lessons that should have been taken by now: the class count spread evenly over the file's valid period. */
	int expectedClass(ClassFile f) {
		long total = java.time.temporal.ChronoUnit.DAYS.between(f.begin, f.end);
		long done = java.time.temporal.ChronoUnit.DAYS.between(f.begin, today());
		if (total <= 0) return f.classCount;
		return (int) Math.max(0, Math.min(f.classCount, Math.round(f.classCount * (double) done / total)));
	}

	boolean friends(String a, String b) {
		for (String[] p : friends) if ((p[0].equals(a) && p[1].equals(b)) || (p[0].equals(b) && p[1].equals(a))) return true;
		return false;
	}
}
