package org.jivesoftware.smack.packet;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jivesoftware.smack.util.StringUtils;

/**
 * Stand-in for the app's changed org.jivesoftware.smack.packet.Message, a Smack 3.2.1 build that
 * can't be had. It sits before smack-3.2.1.jar on the class path and keeps what Smack's own
 * classes (Chat, ChatManager, MessageTypeFilter, ThreadFilter, PacketParserUtils) use of Message,
 * and adds the app's Type values subscribe, subscribed, relieve and image and isReceipts().
 * Written from those callers.
 */
public class Message extends Packet {

	private Type type = Type.normal;
	private String thread;
	private String language;
	private final Set<Subject> subjects = new LinkedHashSet<Subject>();
	private final Set<Body> bodies = new LinkedHashSet<Body>();

	public Message() {
	}

	public Message(String to) {
		setTo(to);
	}

	public Message(String to, Type type) {
		setTo(to);
		setType(type);
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		if (type == null) {
			throw new IllegalArgumentException("Type cannot be null.");
		}
		this.type = type;
	}

	public String getSubject() {
		return getSubject(null);
	}

	public String getSubject(String language) {
		Subject subject = find(subjects, determineLanguage(language));
		return subject == null ? null : subject.subject;
	}

	public void setSubject(String subject) {
		if (subject == null) {
			subjects.remove(find(subjects, determineLanguage(null)));
			return;
		}
		addSubject(null, subject);
	}

	public Subject addSubject(String language, String subject) {
		language = determineLanguage(language);
		subjects.remove(find(subjects, language));
		Subject s = new Subject(language, subject);
		subjects.add(s);
		return s;
	}

	public Collection<Subject> getSubjects() {
		return Collections.unmodifiableCollection(subjects);
	}

	public String getBody() {
		return getBody(null);
	}

	public String getBody(String language) {
		Body body = find(bodies, determineLanguage(language));
		return body == null ? null : body.message;
	}

	public void setBody(String body) {
		if (body == null) {
			bodies.remove(find(bodies, determineLanguage(null)));
			return;
		}
		addBody(null, body);
	}

	public Body addBody(String language, String body) {
		language = determineLanguage(language);
		bodies.remove(find(bodies, language));
		Body b = new Body(language, body);
		bodies.add(b);
		return b;
	}

	public Collection<Body> getBodies() {
		return Collections.unmodifiableCollection(bodies);
	}

	public String getThread() {
		return thread;
	}

	public void setThread(String thread) {
		this.thread = thread;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * A receipt is a message that carries a received element in the urn:xmpp:receipts namespace,
	 * as ReceiptMessage writes it.
	 */
	public boolean isReceipts() {
		return getExtension("received", "urn:xmpp:receipts") != null;
	}

	private String determineLanguage(String language) {
		if (language == null || "".equals(language)) {
			language = this.language;
		}
		return language == null ? getDefaultLanguage() : language;
	}

	private static <T extends Text> T find(Set<T> set, String language) {
		for (T t : set) {
			if (language.equals(t.language)) {
				return t;
			}
		}
		return null;
	}

	@Override
	public String toXML() {
		StringBuilder buf = new StringBuilder("<message");
		if (getXmlns() != null) {
			buf.append(" xmlns=\"").append(getXmlns()).append("\"");
		}
		if (language != null) {
			buf.append(" xml:lang=\"").append(language).append("\"");
		}
		if (getPacketID() != null) {
			buf.append(" id=\"").append(getPacketID()).append("\"");
		}
		if (getTo() != null) {
			buf.append(" to=\"").append(StringUtils.escapeForXML(getTo())).append("\"");
		}
		if (getFrom() != null) {
			buf.append(" from=\"").append(StringUtils.escapeForXML(getFrom())).append("\"");
		}
		// The app's own types go on the wire as chat; Chat.sendMessage sets chat anyway.
		if (type != Type.normal) {
			buf.append(" type=\"").append(type.isWireType() ? type : Type.chat).append("\"");
		}
		buf.append(">");
		String defaultLanguage = determineLanguage(null);
		for (Subject s : subjects) {
			appendText(buf, "subject", s, defaultLanguage);
		}
		for (Body b : bodies) {
			appendText(buf, "body", b, defaultLanguage);
		}
		if (thread != null) {
			buf.append("<thread>").append(thread).append("</thread>");
		}
		if (type == Type.error && getError() != null) {
			buf.append(getError().toXML());
		}
		buf.append(getExtensionsXML());
		buf.append("</message>");
		return buf.toString();
	}

	private static void appendText(StringBuilder buf, String element, Text text, String defaultLanguage) {
		buf.append("<").append(element);
		if (!text.language.equals(defaultLanguage)) {
			buf.append(" xml:lang=\"").append(text.language).append("\"");
		}
		buf.append(">").append(StringUtils.escapeForXML(text.text())).append("</").append(element).append(">");
	}

	abstract static class Text {
		final String language;

		Text(String language) {
			this.language = language;
		}

		abstract String text();

		public String getLanguage() {
			return language;
		}
	}

	public static class Subject extends Text {
		private final String subject;

		private Subject(String language, String subject) {
			super(language);
			this.subject = subject;
		}

		String text() {
			return subject;
		}

		public String getSubject() {
			return subject;
		}
	}

	public static class Body extends Text {
		private final String message;

		private Body(String language, String message) {
			super(language);
			this.message = message;
		}

		String text() {
			return message;
		}

		public String getMessage() {
			return message;
		}
	}

	public enum Type {
		normal, chat, groupchat, headline, error,
		/** The app's kinds, sent in SubMessage's midtype. */
		subscribe, subscribed, relieve, image;

		boolean isWireType() {
			return ordinal() <= error.ordinal();
		}

		/**
		 * Unknown or missing wire types read as normal.
		 */
		public static Type fromString(String name) {
			try {
				return Type.valueOf(name);
			} catch (Exception e) {
				return normal;
			}
		}
	}
}
