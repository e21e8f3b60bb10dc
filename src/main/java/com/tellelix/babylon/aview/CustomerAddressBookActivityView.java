/*
 * Finds the address book screen's views and sets its title to "通讯录". It exposes the contact list,
 * item clicks and the search text to the caller, which does the searching and list filling.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tellelix.babylon.R;

public class CustomerAddressBookActivityView extends BaseView {
	//控件
	private ListView mLv;
	private EditText mEdtSearch;
	private ImageView mBtnBack;
	private TextView mTvTitle;
	private View mLayoutBack;
	private TextView mImageSearch;

	public CustomerAddressBookActivityView(Activity activity) {
		super(activity);
		initViews();
	}

	/**
	 * The back icon, its container and the search text view all share one listener, so the caller
	 * must tell them apart by the view.
	 */
	@Override
	public void setClick(View.OnClickListener lis) {
		mBtnBack.setOnClickListener(lis);
		mLayoutBack.setOnClickListener(lis);
		mImageSearch.setOnClickListener(lis);
	}
	public void setOnItemClick(AdapterView.OnItemClickListener listener) {
		mLv.setOnItemClickListener(listener);
	}
	
	public ListView getLv(){
		return this.mLv;
	}
	/**
	 * 初始化界面控件
	 */
	public void initViews(){
		mBtnBack = (ImageView) mActivity.findViewById(R.id.top_btn_left);
		mTvTitle = (TextView) mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setText("通讯录");
		mLayoutBack = mActivity.findViewById(R.id.top_layout_left);

		mLv = (ListView) mActivity.findViewById(R.id.cab_lv_address);
		mEdtSearch = (EditText) mActivity.findViewById(R.id.cab_et_search);
		mImageSearch = (TextView) mActivity.findViewById(R.id.cab_tv_search);
	}
	/**
	 * Reads the search box at call time, so it returns whatever the user has typed when searching.
	 */
	public String getSearchKey(){
		return mEdtSearch.getText().toString();
	}
}
