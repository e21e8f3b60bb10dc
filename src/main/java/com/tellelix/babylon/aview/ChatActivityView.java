/*
 * Builds the chat screen's view layer from the launching intent and the layout. initViews reads
 * the kid id and the friend's id, head and name from intent extras. It titles the screen with the
 * name, sets up the pull-to-refresh list as a bottom-anchored transcript, and gives the input
 * widget the sender and recipient. The activity then registers its click, item-click and refresh
 * listeners, and calls LoadEnd once a refresh finishes so the pull indicator resets.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.custom.view.ChatInputView;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshBase;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshListView;
import com.tellelix.babylon.util.DataUtil;

public class ChatActivityView extends BaseView {
	private ImageView mBtnBack;
	private TextView mTvTitle;
	private PullToRefreshListView mLv;
	private View mLayoutBack;
	private ChatInputView inputView;
	/**
	 * Public and also returned by getLv; it is the inner ListView of mLv, not the pull-to-refresh
	 * wrapper.
	 */
	public ListView mLvList;
	private String mKidId;
	private String mFriendId;
	private String mFriendHead;
	private String mFriendName;

	public ChatActivityView(Activity mActivity) {
		super(mActivity);
		initViews();
	}

	@Override
	public void setClick(View.OnClickListener lis) {
		mBtnBack.setOnClickListener(lis);
		mLayoutBack.setOnClickListener(lis);
		inputView.setOnTypeItemClickListener(lis);
	}

	/**
	 * Item clicks go to the inner ListView, because the wrapper holds the rows only through it.
	 */
	public void setOnItemClick(AdapterView.OnItemClickListener lis) {
		mLvList.setOnItemClickListener(lis);
	}

	public ListView getLv() {
		return mLvList;
	}

	public ChatInputView getInputView() {
		return inputView;
	}

	public void initViews() {
		// The extras are read before any view uses them. A missing extra comes back as null and is
		// passed on unchanged to the title and the input view.
		mKidId = mActivity.getIntent().getStringExtra("kid_id");
		mFriendId = mActivity.getIntent().getStringExtra("friend_id");
		mFriendHead = mActivity.getIntent().getStringExtra("friend_head");
		mFriendName = mActivity.getIntent().getStringExtra("friend_name");

		mBtnBack = (ImageView) mActivity.findViewById(R.id.top_btn_left);
		mTvTitle = (TextView) mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setText(mFriendName);
		mLayoutBack = mActivity.findViewById(R.id.top_layout_left);
		mLv = (PullToRefreshListView) mActivity.findViewById(R.id.ca_lv_chat);
		mLvList = mLv.getRefreshableView();
		//设置ListView 的模式为聊天模式
		mLvList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		mLvList.setStackFromBottom(true);
		// 设置ListView 的分割线为空色
		mLvList.setDivider(new ColorDrawable(mActivity.getResources().getColor(R.color.transparent_background)));
		// 当ListView 被点击，设置item的颜色
		mLvList.setSelector(android.R.color.transparent);

		// Only the pull-down gesture is enabled, so the listener from setLvLoad fires only for
		// pulls from the top.
		mLv.setPullLoadEnabled(false);
		mLv.setPullRefreshEnabled(true);
		inputView = (ChatInputView) mActivity.findViewById(R.id.div_input);
		inputView.setTos(mFriendId);
		// The sender id comes from the stored "user_id" value and the recipient from the friend_id
		// extra, so the input widget knows both ends of the conversation.
		inputView.setFroms(DataUtil.getSpStringData("user_id"));
		inputView.setName(mFriendName);
		inputView.setHead(mFriendHead);
	}

	public String getFriendId() {
		return mFriendId;
	}
	public String getKidId() {
		return mKidId;
	}
	public String getFriendHead() {
		return mFriendHead;
	}
	public String getFriendName() {
		return mFriendName;
	}


	/**
	 * Both directions are completed, so the indicator resets whichever gesture started the load.
	 */
	public void LoadEnd() {
		mLv.onPullDownRefreshComplete();
		mLv.onPullUpRefreshComplete();
	}
	public void setLvLoad(PullToRefreshBase.OnRefreshListener<ListView> lis) {
		mLv.setOnRefreshListener(lis);
	}



}
