/*
 * String identifiers for blog add and delete events and for message receipt and received events,
 * each prefixed with the app's package name so they stay distinct.
 */
package com.tellelix.babylon.constant;

public class ReceiverConstant {

	public static final String RECEIVER_BLOG_DELETE = "com.tellelix.babylon.blogdelete";
	public static final String RECEIVER_BLOG_ADD = "com.tellelix.babylon.blogadd";
	public static final String RECEIVER_MESSAGE_RECEIPT = "com.tellelix.babylon.message.receipt";
	public static final String RECEIVER_MESSAGE_RECEIVED = "com.tellelix.babylon.message.received";
	
}
