/*
 * Sends a friend request as an XMPP chat message and records it as a local system message. The
 * constructor needs a live connection in Constants.xmppManager and opens one Chat to an address
 * made of the friend id, a comma, the friend's kid id, "@", the XMPP host and "/android". Each tap
 * on the right top button sends a subscribe-type SubMessage, saves an add-friend record when no
 * unfinished one exists for this friend, and closes the screen. The left top button only closes
 * it, and the ResultEvent callbacks do nothing.
 */
package com.tellelix.babylon.controller;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.AddFriendActivityView;
import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.database.DatabaseManager;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.DateUtil;
import com.tellelix.babylon.xmpp.Constants;
import com.tellelix.babylon.xmpp.SubMessage;

import java.util.Date;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.packet.Message;

public class AddFriendActivityController extends BaseController implements View.OnClickListener, ResultEvent {

	private Context      							mContext;
	private AddFriendActivityView 					mView;
	/**
	 * Created once in the constructor and reused for every send.
	 */
	private Chat 									newchat;
	
	public AddFriendActivityController(Context context, AddFriendActivityView view) {		
		this.mContext	= context;
		this.mView		= view;
		mView.setClick(this);
		
		ChatManager cm = Constants.xmppManager.getConnection().getChatManager();
		newchat = cm.createChat(mView.getFriendId() + "," 
					+ mView.getFriendKidId() + "@" + Url.XMPP_SERVER_HOST + "/android", null);
	}

	@Override
	public void onSuccess(String successResult, String requestCode) {
	
	}

	@Override
	public void onFail(String failResult, String requestCode) {
		
	}

	@Override
	public void netError(String requestCode) {

	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.top_layout_left:
		case R.id.top_btn_left:
			mView.stopSelf();
			break;
		case R.id.top_layout_right:
		case R.id.top_btn_right:
			try {
				SubMessage msg = new SubMessage();
				// The sender name comes from shared preferences: member_name for a teacher,
				// otherwise member_kid_name.
				if(DataUtil.isTeacher())
					msg.setName(DataUtil.getSpStringData("member_name"));
				else
					msg.setName(DataUtil.getSpStringData("member_kid_name"));
				msg.setImgurl(DataUtil.getSpStringData("head_url"));
				msg.setMidtype(Message.Type.subscribe.toString());
				msg.setBody(mView.getEditString());
				// The message is sent before the database is checked, so a send that throws saves
				// nothing and the screen stays open with the toast.
				newchat.sendMessage(msg);
				
				// store the request only if no unfinished one exists for this friend
				Cursor cursor = DatabaseManager.getInstance().queryUnFinishedSystemMessage("SYSTEM_MESSAGE_TYPE_ADD_FRIEND", mView.getFriendKidId(), mView.getFriendId());
				// A null cursor skips both the save and the close.
				if(cursor != null){
					if(cursor.getCount() == 0){
						// Stores the request text, the current time as "yyyy-MM-dd HH:mm:ss", the
						// sent packet's id and the subscribe type.
						DatabaseManager.getInstance().saveMessage("SYSTEM_MESSAGE_TYPE_ADD_FRIEND", mView.getFriendId(), mView.getEditString(), 
								DateUtil.date2String(new Date(), "yyyy-MM-dd HH:mm:ss"), 0, mView.getFriendKidId(), 1, msg.getPacketID(),Message.Type.subscribe.toString());
					}
					// The cursor is closed whether or not a row was saved.
					cursor.close();
				}
				mView.stopSelf();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(mContext, "发送失败", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
