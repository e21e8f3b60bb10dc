/*
 * Lists friend-request messages, each with a head image, name, HTML info text and an agree control
 * whose state follows the session's IsAgree value. Tapping agree sends a subscribed-type
 * SubMessage over the XMPP connection to the requester. It then records the message and the new
 * friend in the database, marks the bean agreed and refreshes the list. The click listener is
 * attached once per inflated view and finds its row through tags that getView resets on every
 * call.
 */
package com.tellelix.babylon.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.tellelix.babylon.R;
import com.tellelix.babylon.bean.SessionBean;
import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.custom.view.RoundImageView;
import com.tellelix.babylon.database.DatabaseManager;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.EmojiGetter;
import com.tellelix.babylon.util.UiUtil;
import com.tellelix.babylon.xmpp.Constants;
import com.tellelix.babylon.xmpp.SubMessage;

import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.packet.Message;

public class MessageValidationAdapter extends BaseAdapter {
	private Context mContext;
	private List<SessionBean> mKidList;

	public MessageValidationAdapter(Context mContext, List<SessionBean> mKidList) {
		this.mContext = mContext;
		this.mKidList = mKidList;
	}

	@Override
	public int getCount() {
		return mKidList.size();
	}

	@Override
	public SessionBean getItem(int position) {
		return mKidList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.message_validation_item, null);
			holder = new ViewHolder();
			holder.ivHead = (RoundImageView) convertView.findViewById(R.id.mvi_iv_head);
			holder.tvName = (TextView) convertView.findViewById(R.id.mvi_tv_name);
			holder.tvAgree = (TextView) convertView.findViewById(R.id.mvi_tv_agree);
			holder.tvInfo = (TextView) convertView.findViewById(R.id.mvi_tv_info);
			holder.tvAgree.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The plain tag is the session id and the keyed tag is the position. getView
					// sets both only for rows still waiting for agreement.
					Object tag = arg0.getTag();
					try {
						if(tag!=null){
							String tag1 = (String)arg0.getTag();
							int pos1 = (Integer) arg0.getTag(R.id.mvi_tv_agree);

							// The recipient address is built as userId,kidId@host/android from the
							// clicked row's bean.
							Chat newchat = Constants.xmppManager
									.getConnection().getChatManager().
											createChat(mKidList.get(pos1).getUserId()
													+ ","
													+ mKidList.get(pos1).getKidId()
													+ "@" + Url.XMPP_SERVER_HOST + "/android",
													null);
							SubMessage msg = new SubMessage();
							// The sender name comes from stored preferences: the member name for
							// teachers, the kid's name otherwise.
							if (DataUtil.isTeacher()) {
								msg.setName(DataUtil.getSpStringData("member_name"));
							} else {
								msg.setName(DataUtil
										.getSpStringData("member_kid_name"));
							}
							msg.setImgurl(DataUtil
									.getSpStringData("head_url"));
							msg.setMidtype(Message.Type.subscribed.toString());
							msg.setBody("同意加为好友");
							// Sending comes first, so if it throws, the catch runs and neither the
							// database nor IsAgree is changed.
							newchat.sendMessage(msg);
							DatabaseManager.getInstance().updateMessageRelated(tag1);
							DatabaseManager.getInstance().saveFriend(mKidList.get(pos1).getName(),mKidList.get(pos1).getImageUrl(),mKidList.get(pos1).getUserId(), mKidList.get(pos1).getKidId());
							// Setting IsAgree to 1 and notifying makes getView redraw the row with
							// the agreed label and a cleared tag.
							mKidList.get(pos1).setIsAgree(1);
							notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
						// An exception from any step shows the failure toast, and the steps after
						// the failing one are skipped.
						Toast.makeText(mContext, "验证失败", Toast.LENGTH_SHORT)
								.show();
					}
				}

			});
			// Storing the holder under a key leaves the plain tag free for the SessionBean set at
			// the end of getView.
			convertView.setTag(R.layout.message_validation_item, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.layout.message_validation_item);
		}
		UiUtil.loadHead(holder.ivHead, mKidList.get(position).getImageUrl());
		holder.tvName.setText(mKidList.get(position).getName());
		// The info is parsed as HTML, with EmojiGetter supplying images for img tags.
		holder.tvInfo.setText(Html.fromHtml(mKidList.get(position).getInfo(),new EmojiGetter(mContext,holder.tvInfo),null));
		// IsAgree 0 shows the agree button, 1 the agreed label, and -1 hides the control. Any
		// other value leaves the control as the reused view last had it.
		if (mKidList.get(position).IsAgree == 1) {
			holder.tvAgree.setVisibility(View.VISIBLE);
			holder.tvAgree.setText("已同意");
			// already agreed: clear any tag left from a recycled row so a click does nothing
			holder.tvAgree.setTag(null);
		} else if(mKidList.get(position).IsAgree == 0){
			holder.tvAgree.setVisibility(View.VISIBLE);
			holder.tvAgree.setText("同意");
			holder.tvAgree.setTag(mKidList.get(position).getId());
			holder.tvAgree.setTag(R.id.mvi_tv_agree,position);
		}else if (mKidList.get(position).IsAgree == -1){
			holder.tvAgree.setVisibility(View.GONE);
		}
		convertView.setTag(mKidList.get(position));
		return convertView;
	}

	class ViewHolder {
		public RoundImageView ivHead;
		public TextView tvName;
		public TextView tvAgree;
		public TextView tvInfo;
	}
}
