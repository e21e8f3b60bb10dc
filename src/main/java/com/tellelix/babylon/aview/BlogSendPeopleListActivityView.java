/*
 * Sets up the recipient picker: reads the group id from the intent, binds the top bar and list,
 * and inflates a header holding a select-all button. The activity then adds the header, sets its
 * adapter and swaps the select-all image as the selection changes.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;

public class BlogSendPeopleListActivityView extends BaseView{
	private ImageView mBtnBack;
	private ImageView mBtnNext;
	private RelativeLayout mLayoutBack;
	private RelativeLayout mLayoutNext;
	private TextView mTvTitle;
	public ListView mLvPeopleList;
	private View headView;
	private ImageButton mBtnAll;
	public String mGroupId;
	public BlogSendPeopleListActivityView(Activity pActivity) {
		super(pActivity);
		// Runs before initViews; with no extras mGroupId stays null.
		getIntentData();
		initViews();
	}
	public void getIntentData(){
		Bundle bundle = mActivity.getIntent().getExtras();
		if(bundle!=null){
			mGroupId = bundle.getString("gid");
		}
	}
	
	public void initViews() {
		mBtnBack = ((ImageView)mActivity.findViewById(R.id.top_btn_left));

		mLayoutBack = (RelativeLayout)mActivity.findViewById(R.id.top_layout_left);
		
		mBtnNext = ((ImageView)mActivity.findViewById(R.id.top_btn_right));
		mBtnNext.setImageResource(R.drawable.next_selector);

		mLayoutNext = (RelativeLayout)mActivity.findViewById(R.id.top_layout_right);
		mTvTitle = (TextView)mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setText("发送给指定的人");
		
		mLvPeopleList = (ListView)mActivity.findViewById(R.id.bspla_lv);
		// Inflated without a parent and not attached here. addHeadView puts it into the list, and
		// on older platform levels ListView needs that done before setAdapter.
		headView = mActivity.getLayoutInflater().inflate(R.layout.blog_send_people_list_head, null);
		mBtnAll = (ImageButton)headView.findViewById(R.id.bsplh_cb);
		
		
	}
	public void addHeadView(){
		mLvPeopleList.addHeaderView(headView);
	}
	public void setAdapter(BaseAdapter pAdapter){
		mLvPeopleList.setAdapter(pAdapter);
	}
	/**
	 * Only swaps the background image; the selection state itself is kept by the caller.
	 */
	public void setAllCbImg(boolean isSendAll){
		mBtnAll.setBackgroundResource(isSendAll?R.drawable.ic_check_yes:R.drawable.ic_check_no);
	}
	@Override
	public void setClick(View.OnClickListener lis) {
		mLayoutBack.setOnClickListener(lis);
		mLayoutNext.setOnClickListener(lis);
		mBtnAll.setOnClickListener(lis);
	}
	
	
}
