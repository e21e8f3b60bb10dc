/*
 * Builds by hand the XML of a delivery receipt: a message stanza with optional id, to and from
 * attributes and one empty received element in urn:xmpp:receipts whose id is repId.
 */
package org.jivesoftware.smack.packet;

import org.jivesoftware.smack.util.StringUtils;

/**
 * 送达回执：一条只带 received 元素的 message，repId 是被确认消息的 packet id。
 * Message.isReceipts() tells it apart on the receiving side.
 */
public class ReceiptMessage extends Packet {

	private String repId;

	public ReceiptMessage() {
	}

	public String getRepId() {
		return repId;
	}

	public void setRepId(String repId) {
		this.repId = repId;
	}

	@Override
	public String toXML() {
		StringBuilder buf = new StringBuilder("<message");
		if (getPacketID() != null) {
			buf.append(" id=\"").append(getPacketID()).append("\"");
		}
		if (getTo() != null) {
			buf.append(" to=\"").append(StringUtils.escapeForXML(getTo())).append("\"");
		}
		if (getFrom() != null) {
			buf.append(" from=\"").append(StringUtils.escapeForXML(getFrom())).append("\"");
		}
		buf.append("><received xmlns=\"urn:xmpp:receipts\" id=\"");
		// A null repId still writes the element, with an empty id, which XmppManager's
		// ValueProvider reads as "".
		buf.append(StringUtils.escapeForXML(repId == null ? "" : repId));
		buf.append("\"/></message>");
		return buf.toString();
	}
}
