/*
 * Helpers for XMPP delivery receipts: acknowledging a received message, checking whether a message
 * is a receipt, and reaching the shared connection listener.
 */
package org.jivesoftware.smack.util;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.ReceiptMessage;

public class PacketUtils {
	/**
	 * 
	 * 发送送达消息
	 * 
	 * @param message
	 */
	public synchronized static void sendReceiptMessage	(final Message message,final Connection conn) {
		
		// Sending runs on a new thread, so the lock covers only starting it; send failures are
		// only printed.
		new Thread(){
			public void run() {
				
				ReceiptMessage receiptMessage = new ReceiptMessage();
				// From and to are swapped to reply to the sender, and repId names the acknowledged
				// packet.
				receiptMessage.setFrom(message.getTo());
				receiptMessage.setTo(message.getFrom());
				receiptMessage.setRepId(message.getPacketID());

				try {
					conn.sendPacket(receiptMessage);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			};
		}.start();
	}

	/**
	 * 是否是送达消息？
	 * 
	 * @param message
	 * @return
	 */
	public static boolean isReceipt(Message message) {
		return message.isReceipts();
	}

	/**
	 * 获得XmppConnectionListener监听器
	 * @return
	 */
	public static XmppConnectionListener getXmppConnectionListener() {
	    return XmppConnectionListener.getInstance();
	}
}
