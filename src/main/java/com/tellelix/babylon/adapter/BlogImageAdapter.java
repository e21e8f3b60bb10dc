/*
 * Pages through already built image views with the behaviour inherited from ViewPagerAdapter.
 */
package com.tellelix.babylon.adapter;

import android.view.View;

import java.util.ArrayList;

/**
 * 图片翻页，每页一个已建好的View
 */
public class BlogImageAdapter extends ViewPagerAdapter {

	public BlogImageAdapter(ArrayList<View> views) {
		super(views);
	}
}
