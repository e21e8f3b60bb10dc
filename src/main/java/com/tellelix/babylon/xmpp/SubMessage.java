/*
 * Adds three optional child elements to an outgoing message by splicing them into the parent's XML
 * just before its closing tag. Null fields are left out and values are XML-escaped; XmppManager
 * reads the same elements back through its ValueProvider extensions.
 */
package com.tellelix.babylon.xmpp;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 带发送者名称、头像和消息类别的消息。name、imgurl、midtype 作为 message 的子元素发出。
 */
public class SubMessage extends Message {

	private String name;
	private String imgurl;
	private String midtype;

	public SubMessage() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getMidtype() {
		return midtype;
	}

	public void setMidtype(String midtype) {
		this.midtype = midtype;
	}

	@Override
	public String toXML() {
		String xml = super.toXML();
		StringBuilder buf = new StringBuilder();
		append(buf, "name", name);
		append(buf, "imgurl", imgurl);
		append(buf, "midtype", midtype);
		// lastIndexOf finds the final closing tag, so the children follow the body and anything
		// else the parent wrote.
		int end = xml.lastIndexOf("</message>");
		return xml.substring(0, end) + buf + xml.substring(end);
	}

	private static void append(StringBuilder buf, String element, String value) {
		if (value != null) {
			buf.append("<").append(element).append(">").append(StringUtils.escapeForXML(value))
					.append("</").append(element).append(">");
		}
	}
}
