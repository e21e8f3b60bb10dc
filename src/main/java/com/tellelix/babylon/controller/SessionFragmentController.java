/*
 * Lists the chat sessions stored in the local database and lets the user open or delete them.
 * loadSessions refills mList, which the adapter shares, and then notifies the adapter. A row tap
 * opens the friend-validation screen or a chat, swipes keep only one row open, and a tap on a
 * row's holder deletes that session from the database and the list.
 */
package com.tellelix.babylon.controller;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.ChatActivity;
import com.tellelix.babylon.activity.MessageValidationActivity;
import com.tellelix.babylon.adapter.SessionAdapter;
import com.tellelix.babylon.aview.SessionFragmentView;
import com.tellelix.babylon.bean.ChatMessage;
import com.tellelix.babylon.bean.SessionBean;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.view.SlideView;
import com.tellelix.babylon.database.DatabaseManager;
import com.tellelix.babylon.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class SessionFragmentController extends BaseController implements
		AdapterView.OnItemClickListener, SlideView.OnSlideListener, View.OnClickListener {
	private Context mContext;
	private SessionFragmentView mView;
	private SessionAdapter adapter;
	private List<SessionBean> mList = new ArrayList<SessionBean>();

	private SlideView mLastSlideViewWithStatusOn;

	public SessionFragmentController(Context context, SessionFragmentView view) {
		mContext = context;
		mView = view;
		mView.setOnItemClick(this);
		adapter = new SessionAdapter(mContext, mList, this);
		mView.getLv().setAdapter(adapter);
		loadSessions();
	}
	
	/**
	 * Cursor columns: 0 user id, 1 name, 2 image URL, 3 last message, 4 time, 5 kid id, 6 unread
	 * count. A null cursor leaves the list unchanged.
	 */
	public void loadSessions()
	{
		Cursor cursor = DatabaseManager.getInstance()
				.querySessions();
		if (cursor != null) {
			mList.clear();
			// One ChatMessage serves as a formatter for every row: its content is set to the raw
			// info, null becoming "", and toString(true) supplies the display text.
			ChatMessage msg=new ChatMessage();
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				SessionBean item = new SessionBean();
				item.UserId = cursor.getString(0);
				item.Name = cursor.getString(1);
				item.ImageUrl = cursor.getString(2);
				item.Info = cursor.getString(3);
				msg.content=item.Info==null?"":item.Info;
				item.Info = msg.toString(true);
				item.Time = cursor.getString(4);
				// Times stored as "yyyy-MM-dd HH:mm:ss" are parsed and then reformatted by
				// DateUtil.toDateString.
				item.Time = DateUtil.toDateString(DateUtil.string2Date(
						item.Time, "yyyy-MM-dd HH:mm:ss"));
				item.UnReadedCount = cursor.getString(6);
				item.KidId = cursor.getString(5);
				mList.add(item);
			}
			cursor.close();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The bean comes from the row view's tag, so the adapter has to set it.
		SessionBean bean = (SessionBean) view.getTag();
		// 点击了系统消息
		if ("SYSTEM_MESSAGE_TYPE_ACCEPT_FRIEND".equals(bean
				.getUserId())) {
			Intent intent = new Intent(mContext, MessageValidationActivity.class);
			mContext.startActivity(intent);
		} else {
			Intent intent = new Intent(mContext, ChatActivity.class);
			intent.putExtra("friend_id", bean.getUserId());
			intent.putExtra("friend_head", bean.getImageUrl());
			intent.putExtra("friend_name", bean.getName());
			intent.putExtra("kid_id", bean.getKidId());

			mContext.startActivity(intent);
		}
	}

	@Override
	public void onSlide(View view, int status) {
		// Opening a different row shrinks the one open before it; a reference is kept only while a
		// row reports SLIDE_STATUS_ON.
		if (mLastSlideViewWithStatusOn != null
				&& mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}

		// 2: the slide view is open
		if (status == SlideView.SLIDE_STATUS_ON) {
			mLastSlideViewWithStatusOn = (SlideView) view;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.holder:
			// INVALID_POSITION means the clicked view is not in the list. The database deletion
			// uses user id plus kid id, and the removal from mList uses the same index, which
			// holds because mList order matches list positions.
			int i = mView.getLv().getPositionForView(v);
			if (i != ListView.INVALID_POSITION) {
				SessionBean bean = (SessionBean) v.getTag();
				DatabaseManager.getInstance().delSession(bean.getUserId(),
						bean.getKidId());
				mList.remove(i);
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
}
