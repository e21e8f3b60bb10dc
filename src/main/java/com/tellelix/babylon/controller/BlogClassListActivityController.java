/*
 * Shows a paged list of blog classes with pull-to-refresh. The constructor wires the view's
 * listeners and a BlogClassListAdapter over mBlogClassList, then calls onPullDownToRefresh itself
 * to load page 1. A pull-down asks for page 1 and replaces the list, and a pull-up asks for the
 * next page and appends it. All requests here are list requests, so the callbacks never look at
 * the request code. The left top button closes the screen.
 */
package com.tellelix.babylon.controller;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.tellelix.babylon.R;
import com.tellelix.babylon.adapter.BlogClassListAdapter;
import com.tellelix.babylon.aview.BlogClassListActivityView;
import com.tellelix.babylon.bean.BlogClassListBean;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshBase;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshListView;
import com.tellelix.babylon.task.BlogClassListTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class BlogClassListActivityController extends BaseController implements View.OnClickListener, ResultEvent, PullToRefreshBase.OnRefreshListener<ListView>{

	private Context      							mContext;
	private BlogClassListActivityView 				mView;
	private BaseAdapter								mBlogClassListAdapter;
	
	/**
	 * Page of the latest request; a failed pull-up lowers it again, never below 1.
	 */
	private int 									mPageIndex	= 1;	
	/**
	 * True for a pull-down, so onSuccess clears the list before adding the page.
	 */
	private boolean 								mIsRefresh	= true;
	/**
	 * Shared with the adapter and changed in place, so notifyDataSetChanged is enough to redraw
	 * it.
	 */
	private List<BlogClassListBean> 				mBlogClassList = new ArrayList<BlogClassListBean>();
	
	public BlogClassListActivityController(Context context, BlogClassListActivityView view) {		
		this.mContext	= context;
		this.mView		= view;
		
		this.mView.setLvLoad(this);
		this.mView.setClick(this);
		
		this.mBlogClassListAdapter = new BlogClassListAdapter(mContext, mBlogClassList);
		this.mView.setAdapter(mBlogClassListAdapter);
		
		// The first page is loaded by calling the refresh handler directly, which sets page 1 and
		// refresh mode.
		onPullDownToRefresh(this.mView.getLv());
	}
	
	public PullToRefreshListView getLv() {
        return mView.getLv();
    }
	
	/**
	 * Page size comes before page index here, so callers pass "10" first.
	 */
	public void getBlogClassList(String PageSize, String PageIndex,String Token) {
		BlogClassListTask task = new BlogClassListTask(mContext, this);
		doRequest(this, task, mContext,PageSize, PageIndex, Token);
	}
	
	@Override
	public void onSuccess(String successResult, String requestCode) {
		UiUtil.dismissProDialog();
		System.out.println("bloglist successResult = " + successResult);
		
		mView.LoadEnd();
		
		// A literal "null" reply leaves the list unchanged; the loading indicator has already been
		// ended.
		if(("null").equals(successResult))
			return;

		if (mIsRefresh) {
			mBlogClassList.clear();
		}
		// Example: a refresh with 10 classes leaves 10 rows, and a pull-up for page 2 adds its
		// rows after them.
		mBlogClassList.addAll(toBlogClassListBean(successResult));
		mBlogClassListAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onFail(String failResult, String requestCode) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, UiUtil.getFailStr(failResult));
		mView.LoadEnd();
		
		// A failed pull-up from page 3 goes back to 2, so the next pull-up asks for 3 again.
		if (!mIsRefresh) {
			if (mPageIndex > 1) {
				mPageIndex--;
			}
		}
	}

	@Override
	public void netError(String requestCode) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, R.string.net_error);
		mView.LoadEnd();
		
		if (!mIsRefresh) {
			if (mPageIndex > 1) {
				mPageIndex--;
			}
		}
	}
	
	private List<BlogClassListBean> toBlogClassListBean(String result) {
		return JSONArray.parseArray(result, BlogClassListBean.class);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPageIndex = 1;
		mIsRefresh = true;
		
		getBlogClassList("10", String.valueOf(mPageIndex), DataUtil.getToken());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPageIndex++;
		mIsRefresh = false;
		
		getBlogClassList("10", String.valueOf(mPageIndex), DataUtil.getToken());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_layout_left:
		case R.id.top_btn_left:
			mView.stopSelf();
			break;
		}
	}
}
