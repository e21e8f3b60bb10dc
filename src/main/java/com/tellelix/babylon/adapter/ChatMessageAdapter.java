/*
 * Binds chat messages to chat_item rows and reuses recycled rows through a ViewHolder. Each row
 * shows an optional date header and one bubble. An own message (direction equal to
 * BABYLON_MESSAGE_MINE) sits on the right with tosHead, a delivery remark and the chatto
 * background. Any other message sits on the left with fromsHead. The bubble holds either a
 * downsampled image for IMAGE messages or emoji-rendered text. The list is held by reference, so
 * the caller's changes show after notifyDataSetChanged. Heads are read at bind time, so set them
 * before the rows bind.
 */
package com.tellelix.babylon.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.bean.ChatMessage;
import com.tellelix.babylon.database.DatabaseHelper;
import com.tellelix.babylon.util.EmojiGetter;
import com.tellelix.babylon.util.UiUtil;

import java.util.List;

/**
 * 聊天记录：对方的消息靠左显示对方头像，自己的消息靠右显示自己头像。每行的 tag 是它的 ChatMessage。
 */
public class ChatMessageAdapter extends BaseAdapter {

	private Context mContext;
	private List<ChatMessage> mList;
	/**
	 * Stays null until setFromsHead runs; it is passed to UiUtil.loadHead for every incoming row.
	 */
	private String fromsHead;
	private String tosHead;

	public ChatMessageAdapter(Context context, List<ChatMessage> list) {
		mContext = context;
		mList = list;
	}

	/** 对方头像 */
	public void setFromsHead(String head) {
		fromsHead = head;
	}

	/** 自己的头像 */
	public void setTosHead(String head) {
		tosHead = head;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ChatMessage getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_item, null);
			holder = new ViewHolder();
			holder.tvCategory = (TextView) convertView.findViewById(R.id.txt_category);
			holder.pChat = (LinearLayout) convertView.findViewById(R.id.p_chat);
			holder.pInner = (LinearLayout) convertView.findViewById(R.id.p_inner);
			holder.ivLeft = (ImageView) convertView.findViewById(R.id.img_face_left);
			holder.ivRight = (ImageView) convertView.findViewById(R.id.img_face_rigth);
			holder.ivImage = (ImageView) convertView.findViewById(R.id.img_image);
			holder.tvMsg = (TextView) convertView.findViewById(R.id.txt_msg);
			holder.tvRemark = (TextView) convertView.findViewById(R.id.txt_remark);
			// The holder is keyed by the layout id, not the plain tag, because getView later
			// overwrites the plain tag with the row's message.
			convertView.setTag(R.layout.chat_item, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.layout.chat_item);
		}
		ChatMessage item = mList.get(position);

		// Null and empty showDate both hide the header, so only messages given a showDate start a
		// date group.
		if (TextUtils.isEmpty(item.showDate)) {
			holder.tvCategory.setVisibility(View.GONE);
		} else {
			holder.tvCategory.setVisibility(View.VISIBLE);
			holder.tvCategory.setText(item.showDate);
		}

		// Every visual property is set in both branches because a recycled row still carries the
		// previous message's side, background and head.
		boolean mine = item.direction == DatabaseHelper.BABYLON_MESSAGE_MINE;
		holder.pChat.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
		holder.pInner.setBackgroundResource(mine ? R.drawable.chatto_bg : R.drawable.chatfrom_bg);
		holder.ivLeft.setVisibility(mine ? View.GONE : View.VISIBLE);
		holder.ivRight.setVisibility(mine ? View.VISIBLE : View.GONE);
		UiUtil.loadHead(mine ? holder.ivRight : holder.ivLeft, mine ? tosHead : fromsHead);

		if (ChatMessage.Type.IMAGE == item.getType()) {
			holder.tvMsg.setVisibility(View.GONE);
			holder.ivImage.setVisibility(View.VISIBLE);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inSampleSize 4 decodes at a quarter of the width and height. For example, a
			// 2000x1500 photo becomes 500x375, one sixteenth of the pixels. If the file can't be
			// decoded, decodeFile returns null and the image is cleared.
			options.inSampleSize = 4;
			holder.ivImage.setImageBitmap(BitmapFactory.decodeFile(item.getFilePath(), options));
		} else {
			holder.ivImage.setVisibility(View.GONE);
			holder.tvMsg.setVisibility(View.VISIBLE);
			// toString(true) turns emoji codes into img tags, and EmojiGetter supplies a drawable
			// for each src when Html.fromHtml renders them.
			holder.tvMsg.setText(Html.fromHtml(item.toString(true), new EmojiGetter(mContext, holder.tvMsg), null));
		}

		if (mine) {
			holder.tvRemark.setVisibility(View.VISIBLE);
			// Any receipt other than BABYLON_MESSAGE_RECEIPTED, including the default 0, shows as
			// not delivered.
			holder.tvRemark.setText(item.receipt == DatabaseHelper.BABYLON_MESSAGE_RECEIPTED ? "已送达" : "未送达");
		} else {
			holder.tvRemark.setVisibility(View.GONE);
		}
		// The plain tag holds the bound message, so a row view can be mapped back to its
		// ChatMessage.
		convertView.setTag(item);
		return convertView;
	}

	class ViewHolder {
		TextView tvCategory;
		LinearLayout pChat;
		LinearLayout pInner;
		ImageView ivLeft;
		ImageView ivRight;
		ImageView ivImage;
		TextView tvMsg;
		TextView tvRemark;
	}
}
