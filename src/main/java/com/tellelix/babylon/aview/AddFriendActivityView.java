/*
 * Holds the views of a friend-verification screen: a message box, a fixed title, and back and next
 * buttons. It also reads the "userid" and "kidid" extras from the launching intent. The activity
 * reads the typed message and both ids through getters and handles all four clickable views with
 * the one listener given to setClick.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellelix.babylon.R;

public class AddFriendActivityView extends BaseView {

	private EditText			mEdtMessage;
	private TextView			mTvTitle;

	private ImageView			mBtnBack;
	private ImageView			mBtnNext;

	private View	mLayoutBack;
	private View	mLayoutNext;
	
	private String friendId;
	private String friendKidId;
	public AddFriendActivityView(Activity activity) {
		super(activity);
		initViews();

	}

	public void initViews() {
		// getStringExtra returns null when the intent lacks the extra, so both ids may be null.
		friendId = mActivity.getIntent().getStringExtra("userid");
		friendKidId = mActivity.getIntent().getStringExtra("kidid");
		mEdtMessage = (EditText) mActivity.findViewById(R.id.afa_edt_content);

		mBtnBack = (ImageView) mActivity.findViewById(R.id.top_btn_left);
		mBtnNext = (ImageView) mActivity.findViewById(R.id.top_btn_right);

		mTvTitle = (TextView) mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setText("身份验证");

		mLayoutBack = mActivity.findViewById(R.id.top_layout_left);
		mLayoutNext = mActivity.findViewById(R.id.top_layout_right);
		mBtnNext.setImageResource(R.drawable.next_selector);
		// Shows the right-hand button with the next_selector image.
		mBtnNext.setVisibility(View.VISIBLE);
	}

	@Override
	public void setClick(View.OnClickListener lis) {
		mBtnBack.setOnClickListener(lis);
		mBtnNext.setOnClickListener(lis);
		mLayoutBack.setOnClickListener(lis);
		mLayoutNext.setOnClickListener(lis);
	}

	/**
	 * Returns the text as typed, untrimmed and possibly empty.
	 */
	public String getEditString() {
		return mEdtMessage.getText().toString();
	}

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public String getFriendKidId() {
		return friendKidId;
	}

	public void setFriendKidId(String friendKidId) {
		this.friendKidId = friendKidId;
	}

}
