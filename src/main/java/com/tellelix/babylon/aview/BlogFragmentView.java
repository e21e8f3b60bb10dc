/*
 * Looks up and configures the blog list screen's widgets for a fragment: a pull-to-refresh list
 * and a title bar with a publish button. Small methods wire in the item and publish listeners, the
 * adapter and the refresh listener, and end the loading state. Views are found through the
 * fragment's activity, so this object must be built once the fragment's layout is attached to that
 * activity.
 */
package com.tellelix.babylon.aview;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshBase;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshListView;
import com.tellelix.babylon.util.DataUtil;

public class BlogFragmentView {

	public PullToRefreshListView	mLv;

	public ImageView	mBtnPublish;
	public ListView		mLvList;

	public RelativeLayout mLayoutPublish;

	public TextView		mTvTitle;

	private Fragment	mFragment;

	public BlogFragmentView(Fragment fragment) {
		mFragment = fragment;
		initViews();
	}

	public void initViews() {
		// getActivity() must be non-null here, so the constructor cannot run before the fragment
		// is attached.
		mLv = (PullToRefreshListView) mFragment.getActivity().findViewById(R.id.blog_lv);

		mBtnPublish = (ImageView) mFragment.getActivity().findViewById(R.id.bf_btn_right);
		mBtnPublish.setImageResource(R.drawable.add_blog_selector);

		mLayoutPublish = (RelativeLayout) mFragment.getActivity().findViewById(R.id.bf_layout_right);
		String KIdentity = DataUtil.getKid();
		if("0".equals(KIdentity)) {
			mBtnPublish.setVisibility(View.VISIBLE);
			mLayoutPublish.setVisibility(View.VISIBLE);
		} else {
			mBtnPublish.setVisibility(View.INVISIBLE);
			mLayoutPublish.setVisibility(View.INVISIBLE);
		}
		mLayoutPublish.setVisibility(View.INVISIBLE);
		mBtnPublish.setVisibility(View.INVISIBLE);
		mTvTitle = (TextView) mFragment.getActivity().findViewById(R.id.bf_tv_title);
		mTvTitle.setText("我的课堂拍拍");

		mLvList = mLv.getRefreshableView();
		// A transparent selector hides the press highlight; dividers use the list_line drawable at
		// a height of one pixel.
		mLvList.setSelector(new ColorDrawable(0));
		mLvList.setDivider(mFragment.getActivity().getResources().getDrawable(R.drawable.list_line));
		mLvList.setDividerHeight(1);
		// Pull-up loading is off and scroll loading is on, so only the scroll path can ask for
		// more items.
		mLv.setPullLoadEnabled(false);
		mLv.setScrollLoadEnabled(true);
	}

	public void doFirstRef() {
		mLv.doPullRefreshing(true, 100);
	}
	public void showLastRefTime(String text) {
		mLv.setLastUpdatedLabel(text);
	}

	public PullToRefreshListView getLv() {
		return mLv;
	}

	public void setLvClick(AdapterView.OnItemClickListener item) {
		mLvList.setOnItemClickListener(item);
	}

	/**
	 * Both the icon and its larger layout get the listener, so a tap on either area responds.
	 */
	public void setPublishClick(View.OnClickListener publish) {
		mBtnPublish.setOnClickListener(publish);
		mLayoutPublish.setOnClickListener(publish);
	}

	public void setLvLoad(PullToRefreshBase.OnRefreshListener<ListView> load) {
		mLv.setOnRefreshListener(load);
	}

	/**
	 * Completes both pull-down and pull-up, so the list leaves its loading state whichever one
	 * started.
	 */
	public void LoadEnd() {
		mLv.onPullDownRefreshComplete();
		mLv.onPullUpRefreshComplete();
	}

	public void setAdapter(BaseAdapter a) {
		mLvList.setAdapter(a);
	}
}
