/*
 * Drives the blog feed: a paged list with pull-to-refresh, plus the handling of praise replies for
 * single rows. The request code equal to BLOGLIST_URL marks list replies; any other code is
 * treated as a praise reply. A praise reply is applied to row mPos and the TextView mTv, which
 * must be set through setPos and setTextView before it arrives. toBlogListBean turns each item's
 * nested JSON strings into content and image beans. Tapping an item opens its detail screen with
 * the whole bean, the publish button opens the blog class list, and removeNotify drops a blog by
 * id.
 */
package com.tellelix.babylon.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.BlogClassListActivity;
import com.tellelix.babylon.activity.BlogDetailActivity;
import com.tellelix.babylon.adapter.BlogListAdapter;
import com.tellelix.babylon.aview.BlogFragmentView;
import com.tellelix.babylon.bean.BlogContentBean;
import com.tellelix.babylon.bean.BlogListBean;
import com.tellelix.babylon.bean.BlogUserImagerBean;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshBase;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshListView;
import com.tellelix.babylon.task.BlogListTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.DateUtil;
import com.tellelix.babylon.util.UiUtil;
import com.tellelix.babylon.util.VoiceUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BlogFragmentController extends BaseController implements ResultEvent, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener{

	private Context      							mContext;
	private BlogFragmentView 						mView;
	private BaseAdapter								mBlogListAdapter;
	private int 									mPageIndex	= 1;	
	private boolean 								mIsRefresh	= true;
	/**
	 * Shared with the adapter, which is also handed this controller; the list is changed in place
	 * and redrawn with notifyDataSetChanged.
	 */
	private List<BlogListBean> 						mBlogListList = new ArrayList<BlogListBean>();
	
	public BlogFragmentController(Context context, BlogFragmentView view) {		
		this.mContext	= context;
		this.mView		= view;
		
		this.mView.setPublishClick(publishClick);
		this.mView.setLvLoad(this);
		this.mView.setLvClick(this);
		
		this.mBlogListAdapter = new BlogListAdapter(mContext, mBlogListList, this);
		this.mView.setAdapter(mBlogListAdapter);
		this.mView.doFirstRef();
	}
	
	public PullToRefreshListView getLv() {
        return mView.getLv();
    }
	
	public void getBlogList( String DeviceInfo,String PageSize, String PageIndex,String kidId,String Token) {
		BlogListTask task = new BlogListTask(mContext, this);
		doRequest(this, task, mContext,DeviceInfo,PageSize, PageIndex,kidId, Token);
	}
	
	// position and view of the item whose praise request is pending
	int mPos = 0;
	TextView mTv = null;
	/**
	 * onSuccess, onFail and netError use this index into mBlogListList for praise replies, so it
	 * has to match the row in mTv.
	 */
	public void setPos(int pos) {
		this.mPos = pos;
	}
	public void setTextView(TextView tv) {
		mTv = tv;
	}
	
	@Override
	public void onSuccess(String successResult, String requestCode) {
		UiUtil.dismissProDialog();
		
		if (Url.BLOGLIST_URL.equals(requestCode)) {
			mView.LoadEnd();
			
			// "null" is past the last page: the footer stops loading more until the next refresh.
			if(("null").equals(successResult)) {
				mView.getLv().setHasMoreData(false);
				return;
			}
			
			// A refresh replaces the rows; a pull-up appends the new page after the rows already
			// loaded.
			if (mIsRefresh) {
				mBlogListList.clear();
			}
			mBlogListList.addAll(toBlogListBean(successResult));
			mBlogListAdapter.notifyDataSetChanged();
		} else {
			// An answer that is not JSON or lacks a field is handled as a failure: the row is
			// restored from its bean.
			String IfPraise = "";
			String PraiseCount = "";
			try {
				JSONObject jsonObject = new JSONObject(successResult);
				
				IfPraise = jsonObject.getString("IfPraise");
				PraiseCount = jsonObject.getString("PraiseCount");
			} catch (JSONException e) {
				e.printStackTrace();
				onFail(successResult, requestCode);
				return;
			}
			
			// Only the literal "false" means not praised; any other value counts as praised.
			BlogListAdapter.isPraise = ("false").equals(IfPraise) ? false: true;
			if (BlogListAdapter.isPraise) {
				// Example: a reply with IfPraise "true" and PraiseCount "5" stores both in the
				// bean and shows the good_p icon with "  5". Later failures redraw the row from
				// these stored values.
				mBlogListList.get(mPos).setIfPraise("true");
				mBlogListList.get(mPos).setPraisenumber(PraiseCount);
				mTv.setCompoundDrawables(DataUtil.res2Draw(mContext, R.drawable.good_p), null, null, null);
				mTv.setText("  " + PraiseCount);
			} else {
				mBlogListList.get(mPos).setIfPraise("false");
				mBlogListList.get(mPos).setPraisenumber(PraiseCount);
				mTv.setCompoundDrawables(DataUtil.res2Draw(mContext, R.drawable.good_n), null, null, null);
				mTv.setText("  " + PraiseCount);
			} 
		}
	}
	
	@Override
	public void onFail(String failResult, String requestCode) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, UiUtil.getFailStr(failResult));

		if (Url.BLOGLIST_URL.equals(requestCode)) {
			mView.LoadEnd();
			if (!mIsRefresh) {
				if (mPageIndex > 1) {
					mPageIndex--;
				}
			}
		} else {
			// Restores the row's icon and count from its bean. The count goes through
			// Integer.parseInt, so a stored "05" is shown as "  5".
			if (("true").equals(mBlogListList.get(mPos).getIfPraise())) {
				mTv.setCompoundDrawables(DataUtil.res2Draw(mContext, R.drawable.good_p), null, null, null);
				mTv.setText("  " + Integer.parseInt(mBlogListList.get(mPos).getPraisenumber()));
			} else {
				mTv.setCompoundDrawables(DataUtil.res2Draw(mContext, R.drawable.good_n), null, null, null);
				mTv.setText("  " + Integer.parseInt(mBlogListList.get(mPos).getPraisenumber()));
			}
		}
	}

	@Override
	public void netError(String requestCode) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, R.string.net_error);
		
		System.out.println("requestCode = " + requestCode);
		if (Url.BLOGLIST_URL.equals(requestCode)) {
			mView.LoadEnd();
			if (!mIsRefresh) {
				if (mPageIndex > 1) {
					mPageIndex--;
				}
			}
		} else {
			// The loading indicator is also ended when a praise request meets a network error.
			mView.LoadEnd();
			
			// With no request code or an empty list, there is no row to restore.
			if (TextUtils.isEmpty(requestCode) || mBlogListList == null || mBlogListList.size() <= 0)
				return;
			
			if (("true").equals(mBlogListList.get(mPos).getIfPraise())) {
				mTv.setCompoundDrawables(DataUtil.res2Draw(mContext, R.drawable.good_p), null, null, null);
				mTv.setText("  " + Integer.parseInt(mBlogListList.get(mPos).getPraisenumber()));
			} else {
				mTv.setCompoundDrawables(DataUtil.res2Draw(mContext, R.drawable.good_n), null, null, null);
				mTv.setText("  " + Integer.parseInt(mBlogListList.get(mPos).getPraisenumber()));
			}
		}
	}
	
	private List<BlogListBean> toBlogListBean(String result) {
		// Each item carries its content and user image as JSON strings; they are parsed into a
		// list of BlogContentBean and one BlogUserImagerBean and set on the item.
		List<BlogListBean> blogListBeanList = JSONArray.parseArray(result, BlogListBean.class);
		
		for (int i = 0; i < blogListBeanList.size(); i++) {
			
			System.out.println("content = " + blogListBeanList.get(i).getContent() + "         bt = " + blogListBeanList.get(i).getBeginTime());
			List<BlogContentBean> contentBeanList = JSONArray.parseArray(blogListBeanList.get(i).getBlogContent(), BlogContentBean.class);
			blogListBeanList.get(i).setContent(contentBeanList);
			
			BlogUserImagerBean imageBean = JSONArray.parseObject(blogListBeanList.get(i).getBlogUserImager(), BlogUserImagerBean.class);
			blogListBeanList.get(i).setImage(imageBean);
		}
		return blogListBeanList;
	}
	
	View.OnClickListener publishClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, BlogClassListActivity.class);
			mContext.startActivity(intent);
		}
	};
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		Intent intent = new Intent(mContext, BlogDetailActivity.class);
		
		Bundle bd = new Bundle();
		// The whole bean is passed as a Serializable under "blogcontent".
		bd.putSerializable("blogcontent", mBlogListList.get(position));
		intent.putExtras(bd);
		
		mContext.startActivity(intent);
	}
	
	String refTime = "正在更新";
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Shows the time of the previous pull-down, or the placeholder text on the first one.
		mView.showLastRefTime(refTime);
		
		mPageIndex = 1;
		mIsRefresh = true;

		// Any playing voice is stopped before the list is reloaded.
		VoiceUtil.stopVoice();
		
		// Arguments go in the order device info, page size, page index, kid id, token.
		getBlogList("IOS6464","10", String.valueOf(mPageIndex), DataUtil.getKid(), DataUtil.getToken());
		refTime = DateUtil.date2String(new Date(System.currentTimeMillis()), "MM-dd HH:mm:ss");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPageIndex++;
		mIsRefresh = false;

		getBlogList("IOS6464","10", String.valueOf(mPageIndex), DataUtil.getKid(), DataUtil.getToken());
	}
	
	/**
	 * Linear search returning the first row whose blog id equals Id, or -1 when there is none.
	 */
	private int getById(String Id) {
		int index = -1;
		for (int i = 0; i < mBlogListList.size(); i++) {
			if (mBlogListList.get(i).getBlogId().equals(Id)) {
				index = i;
				System.out.println("index = " + index);
				break;
			}
		}
		return index;
	}
	
	public void removeNotify(String Id) {
		int i = getById(Id);
		// An id that is not in the list changes nothing.
		if (i != -1) {
			mBlogListList.remove(i);
			mBlogListAdapter.notifyDataSetChanged();
		}
	}
}
