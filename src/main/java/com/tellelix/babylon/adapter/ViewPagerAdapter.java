/*
 * Pages through a list of ready-made views. A shown page attaches the list's view to the
 * container, and a removed page only detaches it, so each view object is reused rather than
 * rebuilt.
 */
package com.tellelix.babylon.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 翻页，每页一个已建好的View。列表整体换新后，notifyDataSetChanged重建所有页面
 */
public class ViewPagerAdapter extends PagerAdapter {
	private ArrayList<View> mViews;

	public ViewPagerAdapter(ArrayList<View> views) {
		mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is the view itself, as returned by instantiateItem.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		// addView throws if the view still has a parent, so a page's view must have been detached
		// by destroyItem before it is instantiated again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
