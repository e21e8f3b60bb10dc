/*
 * Resends chat messages that the local database still lists as unfinished, walking the
 * DatabaseManager cursor on a worker thread. For each row it rebuilds a SubMessage with the
 * sender's stored name and head URL, opens a chat to the row's recipient over the shared XMPP
 * connection, and sends it. The task reports nothing back.
 */
package com.tellelix.babylon.task;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.database.DatabaseManager;
import com.tellelix.babylon.util.BitmapUtil;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.xmpp.Constants;
import com.tellelix.babylon.xmpp.SubMessage;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.packet.Message;

/**
 * 重发未完成的消息
 * 
 */
public class UnfinishedMessageSendTask extends AsyncTask<String, Void, Void> {

	private Context mContext;

	public UnfinishedMessageSendTask(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	protected Void doInBackground(String... params) {
		
		Cursor queryUnFinishedMsg = DatabaseManager.getInstance().queryUnFinishedMessage();
		if(queryUnFinishedMsg != null){
			// On an empty cursor, moveToFirst leaves it after the last row, so the loop never runs
			// and the cursor is still closed.
			queryUnFinishedMsg.moveToFirst();
			while (!queryUnFinishedMsg.isAfterLast()) {
				// A failure in one row, such as a missing column or a send error, is caught here
				// so the remaining rows are still tried.
				try {
					int userid = queryUnFinishedMsg.getColumnIndexOrThrow("tos");
					int kidid = queryUnFinishedMsg.getColumnIndexOrThrow("kid_id");
					int msgid = queryUnFinishedMsg.getColumnIndexOrThrow("msg_id");
					int contentid = queryUnFinishedMsg.getColumnIndexOrThrow("content");
					int typeid = queryUnFinishedMsg.getColumnIndexOrThrow("msg_type");
					
					// The recipient address is tos and kid_id joined by a comma, at the XMPP host,
					// with resource android. For example, tos 12 and kid_id 5 give
					// 12,5@host/android.
					Chat newchat = Constants.xmppManager.getConnection()
							.getChatManager().createChat(queryUnFinishedMsg.getString(userid)+","+
									queryUnFinishedMsg.getString(kidid)+"@" + Url.XMPP_SERVER_HOST + "/android", null);
					SubMessage msg = new SubMessage();
					
					if(DataUtil.isTeacher()){
						msg.setName(DataUtil.getSpStringData("member_name"));
					}else{
						msg.setName(DataUtil.getSpStringData("member_kid_name"));
					}
					msg.setImgurl(DataUtil.getSpStringData("head_url"));
					
					// The stored msg_id is reused as the packet ID, so the resent message carries
					// the row's ID.
					msg.setPacketID(queryUnFinishedMsg.getString(msgid));
					msg.setMidtype(queryUnFinishedMsg.getString(typeid));
					// 图片消息以 Base64 编码后的图片内容作为消息体
					if(Message.Type.image.toString().equals(queryUnFinishedMsg.getString(typeid))){
						// Strips the file: prefix so that a URI like file:/sdcard/a.jpg becomes a
						// plain path.
						msg.setBody(BitmapUtil.GetImageStr(queryUnFinishedMsg.getString(contentid).replace("file:", "")));
					}else{
						msg.setBody(queryUnFinishedMsg.getString(contentid));
					}
					
					newchat.sendMessage(msg);
					
					Log.e("message retry",queryUnFinishedMsg.getString(msgid)+"----------------"+msg.toXML());
					Log.e("message retry",msg.getPacketID());
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Advances even after a caught exception; without this, a failing row would be
				// retried forever.
				queryUnFinishedMsg.moveToNext();
			}
			queryUnFinishedMsg.close();
		}
		return null;
	}
	
}
