/*
 * Binds the comment screen's top bar, text box and destination radio group, and reads the group,
 * blog and user ids of the item being commented on from the launching intent. The activity
 * registers its listeners through choose and setClick, and reads the typed text with getContent.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

public class BlogReviewActivityView extends BaseView{
	public ImageView mBtnBack;
	public RelativeLayout mLayoutBack;
	public TextView mTvTitle;
	public RadioGroup mRgSendWhere;
	public EditText mEtContent;
	public ImageView mBtnSend;
	public RelativeLayout mLayoutRight;
	public String curGroupId;
	public String curBlogId;
	public String curUserId;
	
	public BlogReviewActivityView(Activity pActivity) {
		super(pActivity);
		initViews();
	}
	public void initViews() {
		mBtnBack = ((ImageView)mActivity.findViewById(R.id.top_btn_left));
		mBtnBack.setImageResource(R.drawable.back_selector);
		mLayoutBack = (RelativeLayout)mActivity.findViewById(R.id.top_layout_left);
		mTvTitle = (TextView)mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setText("评论");
		
		// get(...).toString() accepts any extra type, so a Long id becomes its decimal text. All
		// three keys must be present and extras non-null, or this throws.
		curGroupId = mActivity.getIntent().getExtras().get("groupid").toString();
		curBlogId = mActivity.getIntent().getExtras().get("blogid").toString();
		curUserId = mActivity.getIntent().getExtras().get("userid").toString();
		
		mRgSendWhere = (RadioGroup)mActivity.findViewById(R.id.br_rg_sendwhere);
		
		mEtContent = (EditText)mActivity.findViewById(R.id.br_et_content);
		mEtContent.setFilters(new InputFilter[]{DataUtil.getEtContentFilter(280)});
		

		mBtnSend = ((ImageView)mActivity.findViewById(R.id.top_btn_right));
		mBtnSend.setImageResource(R.drawable.send_selector);

		mLayoutRight= (RelativeLayout)mActivity.findViewById(R.id.top_layout_right);
		
	}
	public void choose(RadioGroup.OnCheckedChangeListener lis){
		mRgSendWhere.setOnCheckedChangeListener(lis);
	}
	/**
	 * Focuses the box before the toast so the cursor is already in the field the user has to
	 * correct.
	 */
	public void setContentError(String errStr){
		mEtContent.requestFocus();
		UiUtil.showToast(mActivity, errStr);
	}
	public String getContent(){
		return mEtContent.getText().toString();
	}
	/**
	 * The send icon and its right-hand layout share one listener, as do the back icon and its
	 * layout, so either tap area works.
	 */
	@Override
	public void setClick(View.OnClickListener lis) {
		mBtnSend.setOnClickListener(lis);
		mBtnBack.setOnClickListener(lis);
		mLayoutBack.setOnClickListener(lis);
		mLayoutRight.setOnClickListener(lis);
	}
}
