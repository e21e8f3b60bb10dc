/*
 * Sets up the message screen: it hides the back control, titles the page "消息" and exposes the
 * session ListView and its item-click hook.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tellelix.babylon.R;

public class SessionFragmentView extends BaseView {
	private ListView mLv;
	private TextView mTvTitle;
	private View mLayoutBack;

	public SessionFragmentView(Activity activity) {
		super(activity);
		initViews();
	}

	public void initViews() {
		mLayoutBack = mActivity.findViewById(R.id.sf_btn_left);
		// INVISIBLE rather than GONE keeps the back control's space, so the title does not shift.
		mLayoutBack.setVisibility(View.INVISIBLE);
		mTvTitle = (TextView) mActivity.findViewById(R.id.sf_tv_title);
		mTvTitle.setText("消息");
		mLv = (ListView) mActivity.findViewById(R.id.sf_lv_session);
	}

	public void setOnItemClick(AdapterView.OnItemClickListener lis) {
		mLv.setOnItemClickListener(lis);
	}

	public ListView getLv() {
		return mLv;
	}

	@Override
	public void setClick(View.OnClickListener click) {
	}
}
