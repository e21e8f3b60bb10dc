/*
 * Wraps a list screen in an activity: it looks up the list and the title bar, lets the caller
 * attach any BaseAdapter, and sends taps on the back icon and its layout to one listener.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tellelix.babylon.R;

public class PersonMyClassView extends BaseView {

	public ListView lv_view;

	private ImageView mBtnBack;
	private TextView mTvTitle;
	private View mLayoutBack;

	public PersonMyClassView(Activity a) {
		super(a);
		initViews();
	}

	public void initViews() {
		lv_view = (ListView) mActivity.findViewById(R.id.lv_teacherdetail);

		mBtnBack = (ImageView) mActivity.findViewById(R.id.top_btn_left);
		mTvTitle = (TextView) mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setText("我的课班");
		mLayoutBack = mActivity.findViewById(R.id.top_layout_left);
	}

	/**
	 * Replaces any previous adapter; this view holds no list data itself.
	 */
	public void setAdapter(BaseAdapter adapter) {
		lv_view.setAdapter(adapter);
	}

	@Override
	public void setClick(View.OnClickListener lis) {
		mBtnBack.setOnClickListener(lis);
		mLayoutBack.setOnClickListener(lis);
	}

}
