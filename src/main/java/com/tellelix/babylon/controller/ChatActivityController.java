/*
 * Runs a one-to-one chat screen for one friend and kid. It loads stored history from the local
 * database into a linked list that backs the list adapter, and it saves, shows and sends outgoing
 * text and image messages over an XMPP chat. It also listens for broadcast incoming messages and
 * delivery receipts. Each broadcast goes through MessageReceiverTask, which marks messages read on
 * a background thread and then updates the list on the main thread. Pulling down loads older
 * history, keyed by the id of the oldest message shown. onDestroy must be called to release the
 * receiver registered in the constructor.
 */
package com.tellelix.babylon.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.tellelix.babylon.R;
import com.tellelix.babylon.adapter.ChatMessageAdapter;
import com.tellelix.babylon.aview.ChatActivityView;
import com.tellelix.babylon.bean.ChatMessage;
import com.tellelix.babylon.constant.Common;
import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.view.ChatInputView;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshBase;
import com.tellelix.babylon.database.DatabaseManager;
import com.tellelix.babylon.util.BitmapUtil;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.DateUtil;
import com.tellelix.babylon.util.UiUtil;
import com.tellelix.babylon.xmpp.Constants;
import com.tellelix.babylon.xmpp.SubMessage;

import java.io.File;
import java.util.Date;
import java.util.LinkedList;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.packet.Message;

public class ChatActivityController extends BaseController implements View.OnClickListener,
        AdapterView.OnItemClickListener, ChatInputView.OnSendMessageListener,
        PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Request codes for the gallery pick and the camera capture; onActivityResult handles both the
     * same way.
     */
    private static final int REQUEST_CODE_PIC = 1001;

    private static final int REQUEST_CODE_CAMERA = 1002;

    /**
     * Target file of the last camera launch. onActivityResult falls back to it when the result
     * intent is null, because the camera writes to the EXTRA_OUTPUT file.
     */
    private File mImageFile;

    private Context mContext;

    private ChatActivityView mView;

    /**
     * Ordered oldest first: history rows are inserted at index 0 and new messages are appended at
     * the end. Element 0 is therefore the paging key for older history.
     */
    private LinkedList<ChatMessage> mList = new LinkedList<ChatMessage>();

    private ChatMessageAdapter adapter;

    /**
     * Only the first message sent through this controller carries the sender name and avatar url.
     * After it the flag stays false.
     */
    private boolean isFirst = true;

    /**
     * Created once in the constructor and used by both send paths.
     */
    private Chat newchat;

    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Only while onReceive runs can the ordered broadcast be kept from the sessions tab.
                if (isOrderedBroadcast() && mView.getFriendId().equals(intent.getStringExtra("froms"))) {
                    abortBroadcast();
                }
                // Extras are passed as strings in a fixed order: action, index, froms, tos, body,
                // date, msgid, receiptId. MessageReceiverTask reads them by these positions. A
                // missing index becomes the string "-1".
                doRequest(
                        new MessageReceiverTask(),
                        mContext,
                        intent.getAction(),
                        String.valueOf(intent.getLongExtra("index", -1)),
                        intent.getStringExtra("froms"),
                        intent.getStringExtra("tos"),
                        intent.getStringExtra("body"),
                        intent.getStringExtra("date"),
                        intent.getStringExtra("msgid"),
                        intent.getStringExtra("receiptId"));
            }
        }
    };


    /**
     * The adapter is attached before loadMessages runs, because loadMessages notifies it. The chat
     * is created last, so Constants.xmppManager must already hold a connection.
     */
    public ChatActivityController (Context c, ChatActivityView v) {
        mContext = c;
        mView = v;
        mView.setClick(this);
        mView.setLvLoad(this);
        mView.setOnItemClick(this);
        adapter = new ChatMessageAdapter(mContext, mList);
        adapter.setFromsHead(mView.getFriendHead());
        // The user's own avatar comes from the "head_url" preference, the same key
        // ChooseOneKidActicityController writes when a kid is chosen.
        adapter.setTosHead(DataUtil.getSpStringData("head_url"));
        mView.getLv().setAdapter(adapter);
        // 获取数据库中的消息
        Cursor cursor = DatabaseManager.getInstance().queryMessages(mView.getFriendId(), mView.getKidId());

        // The initial load also marks this friend's messages as read, inside loadMessages.
        loadMessages(cursor);

        mView.getInputView().setOnSendMessageListener(this);

        IntentFilter filter = new IntentFilter();
        // Both actions go to the same receiver; MessageReceiverTask tells them apart by action
        // string.
        filter.addAction("com.tellelix.babylon.message.received");
        filter.addAction("com.tellelix.babylon.message.receipt");
        // 提高优先级，以便拦截当前会话的广播
        filter.setPriority(200);
        mContext.registerReceiver(mMessageReceiver, filter);

        ChatManager cm = Constants.xmppManager.getConnection().getChatManager();
        // The peer address is "friendId,kidId@host/android". For example, friend "12" and kid "7"
        // give "12,7@" followed by the host and "/android".
        newchat = cm.createChat(mView.getFriendId() + "," + mView.getKidId() + "@" + Url.XMPP_SERVER_HOST + "/android", null);
    }

    /**
     * Must be called by the owning screen; otherwise the receiver stays registered on the context.
     */
    public void onDestroy() {
        mContext.unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {
        // Relies on every row view's tag being its ChatMessage; only image messages react, opening
        // the local file in an external viewer.
        ChatMessage item = (ChatMessage)v.getTag();
        if (ChatMessage.Type.IMAGE == item.getType()) {
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(item.getFilePath())),
                    "image/*");
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn:
                // The image button's tag holds a string resource id naming the message type, which
                // onTypeClick dispatches on.
                onTypeClick((Integer)v.getTag());
                break;
            case R.id.top_layout_left:
            case R.id.top_btn_left:
                mView.stopSelf();
                break;
            default:
        }
    }


    private void onTypeClick(int key) {
        switch (key) {
            case R.string.CHAT_MSGTYPE_EMOJI:
                mView.getInputView().showEmoji();
                break;
            case R.string.CHAT_MSGTYPE_PIC:
                ((Activity)mContext).startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
                        REQUEST_CODE_PIC);
                break;

            case R.string.CHAT_MSGTYPE_CAMERA:
                // The file is named by the current time in milliseconds inside the image cache
                // directory, so each capture gets a new file.
                String imgFilePath = Common.IMAGE_CACHE_PATH + System.currentTimeMillis() + ".jpg";
                mImageFile = new File(imgFilePath);

                Uri imageUri = Uri.fromFile(mImageFile);
                // The camera is launched only when external storage is mounted; otherwise a toast
                // asks the user to check the SD card.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    if (imageUri != null) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                        ((Activity)mContext).startActivityForResult(intent,
                                REQUEST_CODE_CAMERA);
                    }
                } else {
                    UiUtil.showToast(mContext, "请检查SDCard。");
                }
                break;
        }
    }

    /**
     * Gallery and camera results share one path. The source image is decoded into the image cache
     * under the same file name and handed to the input view's sendMessage. Any exception is only
     * printed, and no message is sent.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_PIC:
            case REQUEST_CODE_CAMERA:
                File srcFile = null;
                File targetFile = null;
                // A null intent is taken as a camera result, so the file created in onTypeClick is
                // used. Otherwise the returned Uri is resolved to a file through
                // DataUtil.queryFile.
                if (data == null) {
                    srcFile = mImageFile;
                } else {
                    Uri uri = data.getData();
                    if (uri != null) {
                        srcFile = DataUtil.queryFile(mContext, uri);
                    }
                }
                try {
                    targetFile = new File(Common.IMAGE_CACHE_PATH, srcFile.getName());
                    new BitmapUtil().decodeFile(srcFile, targetFile, 800);

                    mView.getInputView().sendMessage(targetFile);// 发送消息
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
        }
    }

    /**
     * Rows are read by column position: 0 index, 1 froms, 2 tos, 3 body, 4 date, 5 direction, 7
     * msgid, 8 receipt. Each row is inserted at position 0, which reverses the cursor order ahead
     * of the messages already shown. The friend's messages are marked read and the adapter
     * notified even when the cursor is null.
     */
    private void loadMessages(Cursor cursor) {
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ChatMessage item = buildMessage(cursor.getString(0),
                        cursor.getString(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getInt(5),
                        cursor.getString(4),
                        cursor.getInt(8),
                        cursor.getString(7));
                mList.add(0, item);
                cursor.moveToNext();
            }
            cursor.close();
        }
        DatabaseManager.getInstance().updateMessageRead(mView.getFriendId(), mView.getKidId());
        // Normal transcript mode keeps the list from jumping to the bottom when older rows are
        // prepended.
        mView.getLv().setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the fields into a new ChatMessage and parses the date string. The string must match
     * "yyyy-MM-dd HH:mm:ss" for DateUtil.string2Date.
     */
    private ChatMessage buildMessage(String index,
            String froms,
            String tos,
            String body,
            int direction,
            String date,
            int receipt,
            String msgid) {

        Date lastTime = new Date();
        ChatMessage item = new ChatMessage();
        item.id = index;
        item.froms = froms;
        item.tos = tos;
        item.content = body;
        item.recevieDate = date;
        item.direction = direction;
        item.receipt = receipt;
        item.msgid = msgid;
        item.date = DateUtil.string2Date(item.recevieDate, "yyyy-MM-dd HH:mm:ss");
        if (lastTime.after(item.date) || (item.date.getTime() - lastTime.getTime()) > 600000) {
            item.showDate = DateUtil.toDateString(DateUtil.string2Date(item.recevieDate,
                    "yyyy-MM-dd HH:mm:ss"));
            lastTime = item.date;
        }
        item.showDate = DateUtil.toDateString(lastTime);
        return item;
    }

    /**
     * Works in a fixed order: it builds the packet, stores the message, updates the session row,
     * shows the message and only then sends it. If sending throws, the message is already stored
     * and listed, and a "发送失败" toast appears. The packet id is stored as msgid, and delivery
     * receipts are later matched against it.
     */
    @Override
    public void onSendMessage(String name,
            String froms,
            String tos,
            String head,
            String body,
            Message.Type type) {
        try {
            SubMessage msg = new SubMessage();
            if (isFirst) {
                if (DataUtil.isTeacher()) {
                    msg.setName(DataUtil.getSpStringData("member_name"));
                } else {
                    msg.setName(DataUtil.getSpStringData("member_kid_name"));
                }
                msg.setImgurl(DataUtil.getSpStringData("head_url"));
                isFirst = false;
            }
            msg.setBody(body);
            msg.setMidtype(type.toString());
            Log.e("message", msg.toXML());

            String date = DateUtil.date2String(new Date(), "yyyy-MM-dd HH:mm:ss");

            // Direction 0 marks the message as sent by this user; it matches the 0 passed to
            // buildMessage below, while received messages use 1 in MessageReceiverTask.
            long index = DatabaseManager.getInstance().saveMessage(froms,
                    tos, body, date, 0, mView.getKidId(), 1, msg.getPacketID(), type.toString());

            DatabaseManager.getInstance().saveSession(
                    name, head, tos, body, date, mView.getKidId());

            ChatMessage item = buildMessage(String.valueOf(index),
                    froms,
                    tos,
                    body,
                    0,
                    date,
                    0,
                    msg.getPacketID());
            mList.add(item);
            // Always-scroll mode makes the list jump to the newly sent message.
            mView.getLv().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            adapter.notifyDataSetChanged();
            newchat.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "发送失败", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onSendMessageFile(String name,
            String froms,
            String tos,
            String head,
            String path,
            Message.Type type) {
        try {
            SubMessage msg = new SubMessage();
            if (isFirst) {
                if (DataUtil.isTeacher()) {
                    msg.setName(DataUtil.getSpStringData("member_name"));
                } else {
                    msg.setName(DataUtil.getSpStringData("member_kid_name"));
                }
                msg.setImgurl(DataUtil.getSpStringData("head_url"));
                isFirst = false;
            }
            msg.setBody(BitmapUtil.GetImageStr(path));
            msg.setMidtype(type.toString());
            String date = DateUtil.date2String(new Date(), "yyyy-MM-dd HH:mm:ss");

            long index = DatabaseManager.getInstance().saveMessage(froms,
                    tos, "file:" + path, date, 0, mView.getKidId(), 1, msg.getPacketID(), type.toString());

            DatabaseManager.getInstance().saveSession(
                    name, head, tos, "[图片]", date, mView.getKidId());

            ChatMessage item = buildMessage(String.valueOf(index),
                    froms,
                    tos,
                    "file:" + path,
                    0,
                    date,
                    0,
                    msg.getPacketID());

            mList.add(item);
            mView.getLv().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            adapter.notifyDataSetChanged();
            newchat.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "发送失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 没有消息时无需加载更早的记录
        if (mList.isEmpty()) {
            mView.LoadEnd();
            return;
        }
        // The id of the oldest shown message (element 0) bounds the query for earlier rows.
        String index = mList.get(0).getId();
        Cursor cursor = DatabaseManager.getInstance().queryMessages(mView.getFriendId(), mView.getKidId(), index);
        loadMessages(cursor);
        // Ends the pull-to-refresh indicator in both the empty and the loaded case.
        mView.LoadEnd();
    }

    /**
     * Pulling up does nothing; new messages arrive only through the broadcast receiver.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }


    /**
     * Marks the friend's messages read in the background; the list changes on the main thread.
     */
    class MessageReceiverTask extends AsyncTask<String, Void, String[]> {

        /**
         * Received messages from the current friend are appended with direction 1 and receipt 1.
         * For a receipt, the list is scanned from the newest message backwards, and the first
         * message whose msgid equals receiptId gets receipt 1. Broadcasts about other friends
         * change nothing, but the adapter is still notified.
         */
        @Override
        protected void onPostExecute(String[] params) {
            String action = params[0];
            String index = params[1];
            String froms = params[2];
            String tos = params[3];
            String body = params[4];
            String date = params[5];
            String msgid = params[6];
            String receiptId = params[7];
            if ("com.tellelix.babylon.message.received".equals(action)) {
                if (mView.getFriendId().equals(froms)) {
                    ChatMessage item = buildMessage(index, froms, tos, body,
                            1, date, 1, msgid);
                    mList.add(item);
                    mView.getLv().setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
                }
            } else if ("com.tellelix.babylon.message.receipt".equals(action)) {
                if (mView.getFriendId().equals(froms)) {
                    for (int i = mList.size() - 1; i >= 0; i--) {
                        if (mList.get(i).getMsgid().equals(receiptId)) {
                            mList.get(i).setReceipt(1);
                            break;
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }

        /**
         * Returns the parameter array unchanged, so onPostExecute sees the same positions the
         * receiver passed.
         */
        @Override
        protected String[] doInBackground(String... params) {
            if ("com.tellelix.babylon.message.received".equals(params[0]) && mView.getFriendId().equals(params[2])) {
                DatabaseManager.getInstance().updateMessageRead(mView.getFriendId(), mView.getKidId());
            }
            return params;
        }

    }

}
