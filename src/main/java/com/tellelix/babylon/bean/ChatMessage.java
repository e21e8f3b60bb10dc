/*
 * Holds one stored chat message and tells text from image messages by the "file:" prefix of its
 * content. toString gives the display text, with a placeholder for images, and can add emoji
 * markup.
 */
package com.tellelix.babylon.bean;

/**
 * 聊天消息。图片消息的 content 是 "file:" 加本地图片路径。
 */
public class ChatMessage {

	public enum Type {
		TEXT, IMAGE
	}

	private static final String FILE_PREFIX = "file:";

	public String id;
	public String froms;
	public String tos;
	public String content;
	public String recevieDate;
	public String msgid;
	/** 0 = 自己发出，1 = 对方发来 */
	public int direction;
	/** 1 = 对方已收到 */
	public int receipt;
	public java.util.Date date;
	public String showDate;

	public String getId() {
		return id;
	}

	public String getMsgid() {
		return msgid;
	}

	public void setReceipt(int receipt) {
		this.receipt = receipt;
	}

	public Type getType() {
		return content != null && content.startsWith(FILE_PREFIX) ? Type.IMAGE : Type.TEXT;
	}

	public String getFilePath() {
		// Cuts the five-character prefix: "file:/sdcard/a.jpg" gives "/sdcard/a.jpg". Call it only
		// when getType is IMAGE, since content shorter than five characters throws.
		return content == null ? null : content.substring(FILE_PREFIX.length());
	}

	@Override
	public String toString() {
		// Images show as the "[图片]" placeholder rather than the file path; text messages return
		// content as is, which may be null.
		return getType() == Type.IMAGE ? "[图片]" : content;
	}

	/**
	 * With true, emoji codes become &lt;img src="code"/&gt; for Html.fromHtml.
	 */
	public String toString(boolean isNeedEmojiConver) {
		String str = toString();
		if (isNeedEmojiConver) {
			str = EmojiFactory.replaceEmojis(str);
		}
		return str;
	}
}
