// Stand-in for the app's REST server: the class-photo blog calls (list, detail, praise, delete, publish/reply,
// recipients, the teacher's class list), computed from the in-memory Store.
package stubserver;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.Store.Blog;
import stubserver.Store.ClassTitle;
import stubserver.Store.Content;
import stubserver.Store.Dated;
import stubserver.Store.Kid;
import stubserver.Store.User;
import stubserver.StubServer.Part;
import stubserver.StubServer.Request;

public class Blogs {
	private final Api api;
	private final Store st;

	Blogs(Api api) {
		this.api = api;
		this.st = api.st;
	}

	/** The user's kid id as the app sends it ("0" for a teacher); a parent's kid must be their own. */
	private String kidOf(User u, String kid) {
		if (kid.isEmpty() || "0".equals(kid)) return "0";
		api.ownKid(u, kid);
		return kid;
	}

	private boolean visible(Blog b, User u, String kid) {
		if (b.poster.equals(u.id)) return true;
		Dated d = st.dated(b.schedule);
		if (d == null) return false;
		if ("0".equals(kid)) return d.ct.teacher.equals(u.id);
		return st.file(kid, d.ct.id) != null && (b.recipients == null || b.recipients.contains(u.id));
	}

	private String displayName(String userId, String kid) {
		User p = st.users.get(userId);
		Kid k = st.kids.get(kid);
		if (k != null) return k.name + (p == null || p.relation == null ? "家长" : p.relation);
		return p == null ? "" : p.name;
	}

	private String head(String userId, String kid, Request r) {
		Kid k = st.kids.get(kid);
		User p = st.users.get(userId);
		return r.url(k != null ? k.image : p == null ? null : p.image);
	}

	private List<Blog> replies(Blog b) {
		List<Blog> list = new ArrayList<Blog>();
		for (Blog x : st.blogs.values()) if (b.id.equals(x.related)) list.add(x);
		list.sort((x, y) -> x.posted.compareTo(y.posted));
		return list;
	}

	/** BlogListBean: BlogContent and BlogUserImager are JSON held in strings; flags are "true"/"false". */
	private JSONObject item(Blog b, User u, String kid, Request r) {
		Dated d = st.dated(b.schedule);
		JSONArray content = new JSONArray();
		int order = 0;
		for (Content c : b.content)
			content.add(Api.o("Content", "1".equals(c.type) || "0".equals(c.type) ? r.url(c.value) : c.value, "ContentType", c.type,
					"ContentOrder", String.valueOf(order++), "CreatedDateTime", Store.utc(b.posted)));
		String img = head(b.poster, b.kid, r);
		return Api.o("GroupId", b.group, "BlogId", b.id, "ClassScheduleId", b.schedule,
				"Organization", d == null ? "" : api.orgName(d.ct.org), "ClassTitle", d == null ? "" : d.ct.name,
				"PosterId", b.poster, "RelatedBlogId", b.related == null ? "" : b.related, "Title", d == null ? "" : d.ct.name,
				"PostDateTime", Store.utc(b.posted), "DisplayName", displayName(b.poster, b.kid),
				"Relatednumber", String.valueOf(replies(b).size()), "Praisenumber", String.valueOf(b.praises.size()),
				"ReceivedUserId", b.receivedUser == null ? "" : b.receivedUser, "BlogContent", JSON.toJSONString(content),
				"BlogUserImager", img == null ? null : JSON.toJSONString(Api.o("Value", img)),
				"IfPraise", String.valueOf(b.praises.contains(u.id + "," + kid)), "IfMyBlog", String.valueOf(b.poster.equals(u.id)),
				"BeginTime", d == null ? null : Store.utc(d.begin), "EndTime", d == null ? null : Store.utc(d.end));
	}

	private Object list(List<Blog> blogs, User u, String kid, Request r, int index, int size) {
		blogs.sort((x, y) -> y.posted.compareTo(x.posted));
		JSONArray out = new JSONArray();
		for (Blog b : Api.page(blogs, index, size)) {
			JSONObject j = item(b, u, kid, r);
			if (j.get("BlogUserImager") == null) j.put("BlogUserImager", JSON.toJSONString(Api.o("Value", "")));
			out.add(j);
		}
		return out.isEmpty() ? "null" : Api.json(out);
	}

	Object myBlog(Request r, User u) {
		String kid = kidOf(u, r.get("kidid"));
		List<Blog> list = new ArrayList<Blog>();
		for (Blog b : st.blogs.values()) if (b.related == null && visible(b, u, kid)) list.add(b);
		return list(list, u, kid, r, Api.num(r.get("pageindex"), 1), Api.num(r.get("pagesize"), 10));
	}

	Object byClass(Request r, User u) {
		String kid = kidOf(u, r.get("kidid"));
		String schedule = r.get("classscheduleid");
		List<Blog> list = new ArrayList<Blog>();
		for (Blog b : st.blogs.values()) if (b.related == null && schedule.equals(b.schedule) && visible(b, u, kid)) list.add(b);
		return list(list, u, kid, r, 1, 1000);
	}

	private Blog blog(String id) {
		Blog b = st.blogs.get(id);
		if (b == null) throw Api.bad("拍拍不存在或已删除。");
		return b;
	}

	Object detail(Request r, User u) {
		String kid = kidOf(u, r.get("kidid"));
		Blog b = blog(r.get("blogid"));
		JSONArray replies = new JSONArray();
		for (Blog x : replies(b)) replies.add(item(x, u, kid, r));
		return Api.json(Api.o("BlogId", b.id, "Replies", replies, "Praisenumber", String.valueOf(b.praises.size()),
				"IfPraise", String.valueOf(b.praises.contains(u.id + "," + kid))));
	}

	Object praise(Request r, User u) {
		String kid = kidOf(u, r.get("kidid"));
		Blog b = blog(r.get("blogid"));
		String key = u.id + "," + kid;
		if (!b.praises.remove(key)) b.praises.add(key);
		return Api.json(Api.o("IfPraise", String.valueOf(b.praises.contains(key)), "PraiseCount", String.valueOf(b.praises.size())));
	}

	Object delete(Request r, User u) {
		Blog b = blog(r.get("BlogId"));
		if (!b.poster.equals(u.id)) throw Api.bad("只能删除自己发布的内容。");
		for (Blog x : replies(b)) st.blogs.remove(x.id);
		st.blogs.remove(b.id);
		return Api.json(Api.o("BlogId", b.id));
	}

	Object publish(Request r, User u) {
		JSONObject sub;
		try {
			sub = JSON.parseObject(r.get("submitter"));
		} catch (Exception e) {
			sub = null;
		}
		if (sub == null) throw Api.bad("缺少submitter。");
		Blog b = new Blog();
		b.id = st.newId("b");
		b.poster = u.id;
		b.kid = kidOf(u, sub.getString("KidId") == null ? "" : sub.getString("KidId"));
		b.posted = Instant.now();
		b.receivedUser = sub.getString("ReceivedUserId") == null ? "" : sub.getString("ReceivedUserId");
		String related = sub.getString("RelatedBlogId");
		if (related != null && !related.isEmpty()) {
			Blog parent = blog(related);
			b.related = parent.id;
			b.schedule = parent.schedule;
			b.group = parent.group;
		} else {
			String sid = sub.getString("ScheduleId");
			String group = sub.getString("BlogGroupId");
			if ((sid == null || sid.isEmpty()) && group != null && group.startsWith("g")) sid = group.substring(1);
			Dated d = api.dated(sid);
			if (!d.ct.teacher.equals(u.id) && ("0".equals(b.kid) || st.file(b.kid, d.ct.id) == null)) throw Api.bad("您不在这个班级。");
			b.schedule = d.id;
			b.group = "g" + d.id;
			JSONArray to = sub.getJSONArray("BlogUserId");
			if (to != null && !to.isEmpty()) b.recipients = to.toJavaList(String.class);
		}
		JSONArray content = sub.getJSONArray("BlogContent");
		if (content != null)
			for (Object o : content) {
				JSONObject c = (JSONObject) o;
				String text = c.getString("Content");
				if (text != null && !text.isEmpty()) b.content.add(new Content("2", text));
			}
		for (Part p : r.parts) {
			if (p.filename == null || p.data == null || p.data.length == 0) continue;
			String path = api.saveUpload(one(r, p), p.name);
			String type = p.contentType == null ? "" : p.contentType.toLowerCase();
			boolean voice = type.startsWith("audio") || p.filename.matches("(?i).*\\.(mp3|amr|voice|aac)$");
			b.content.add(new Content(voice ? "0" : "1", path));
		}
		if (b.content.isEmpty()) throw Api.bad("内容不能为空。");
		st.blogs.put(b.id, b);
		return Api.json(Api.o("BlogId", b.id, "GroupId", b.group));
	}

	/** A request holding just one part, for Api.saveUpload. */
	private static Request one(Request r, Part p) {
		Request x = new Request();
		x.host = r.host;
		x.parts.add(p);
		return x;
	}

	Object groupUsers(Request r, User u) {
		String group = r.get("groupId");
		Dated d = api.dated(group.startsWith("g") ? group.substring(1) : group);
		Map<String, JSONObject> out = new LinkedHashMap<String, JSONObject>();
		for (Kid k : st.studentsOf(d.ct.id))
			if (!out.containsKey(k.parent))
				out.put(k.parent, Api.o("GroupId", "g" + d.id, "BlogUserId", k.parent, "UserName", displayName(k.parent, k.id),
						"UserImage", r.url(k.image)));
		return Api.json(new JSONArray(new ArrayList<Object>(out.values())));
	}

	Object teacherBlogSchedule(Request r, User u) {
		List<Dated> list = new ArrayList<Dated>();
		for (Dated d : st.between(st.today().minusWeeks(8), st.today()))
			if (d.ct.teacher.equals(u.id) && api.past(d)) list.add(d);
		list.sort((x, y) -> y.begin.compareTo(x.begin));
		JSONArray out = new JSONArray();
		for (Dated d : Api.page(list, Api.num(r.get("pageindex"), 1), Api.num(r.get("pagesize"), 10))) {
			ClassTitle c = d.ct;
			out.add(Api.o("ScheduleId", d.id, "OrganizationId", c.org, "BranchSequenceNumber", c.branch, "ClassTitleName", c.name,
					"BeginDateTimeUTC", Store.utc(d.begin), "EndDateTimeUTC", Store.utc(d.end), "TeacherName", api.teacherName(c),
					"OrganizationName", api.orgName(c.org), "BlogGroupId", "g" + d.id, "IfBlog", String.valueOf(api.hasBlog(d))));
		}
		return out.isEmpty() ? "null" : Api.json(out);
	}
}
