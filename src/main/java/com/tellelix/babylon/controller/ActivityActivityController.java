/*
 * Loads a paged list of events with pull-to-refresh and lets the user enroll in an event from its
 * row. The constructor wires the view's listeners and an EventAdapter over mActivityList, then
 * leaves the first load to the view's doFirstRef. A pull-down asks for page 1 and replaces the
 * list, and a pull-up asks for the next page and appends it. The replies come back to onSuccess,
 * onFail or netError, which tell list replies from enroll replies only by request code. The shared
 * isRunning flag is set when a request starts and cleared in every callback path, and the pull and
 * enroll handlers refuse to start while it is set.
 */
package com.tellelix.babylon.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.EventDetailActivity;
import com.tellelix.babylon.adapter.EventAdapter;
import com.tellelix.babylon.aview.ActivityActivityView;
import com.tellelix.babylon.bean.EventBean;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshBase;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshListView;
import com.tellelix.babylon.task.EventEnrollTask;
import com.tellelix.babylon.task.EventListTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.DateUtil;
import com.tellelix.babylon.util.UiUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityActivityController extends BaseController implements ResultEvent, PullToRefreshBase.OnRefreshListener<ListView>, EventAdapter.ClickListener{

	private Context 							mContext;
	private ActivityActivityView 				mView;
	private EventAdapter						mEventAdapter;
	/**
	 * Page of the latest list request, starting at 1; a pull-up raises it before asking, and a
	 * failed pull-up takes it back down, never below 1.
	 */
	private int 								mPageIndex	= 1;	
	/**
	 * True while the pending list request is a pull-down, so onSuccess clears the list first;
	 * false for a pull-up, which appends.
	 */
	private boolean 							mIsRefresh	= true;
	/**
	 * Shared with EventAdapter and changed in place, so notifyDataSetChanged is enough to redraw
	 * it.
	 */
	private List<EventBean> 					mActivityList = new ArrayList<EventBean>();
	public boolean 								isRunning	= false;
	
	public ActivityActivityController(Context context, ActivityActivityView view) {
		this.mContext	= context;
		this.mView 		= view;
		
		this.mView.setLvLoad(this);
		this.mView.setClick(backLis);
		
		this.mEventAdapter = new EventAdapter(mContext, mActivityList);
		this.mEventAdapter.setClickListener(this);
		
		this.mView.setAdapter(mEventAdapter);
		this.mView.doFirstRef();
	}
	
	public PullToRefreshListView getLv() {
        return this.mView.getLv();
    }
	
	/**
	 * Sets isRunning before dispatching, so overlapping pulls and enrolls are refused until a
	 * callback clears it; the kid id is sent ahead of the page arguments.
	 */
	public void getEventList(String pageIndex, String pageSize,String token) {
		isRunning = true;
		EventListTask task = new EventListTask(mContext, this);
		doRequest(this, task, mContext, DataUtil.getKid(),pageIndex, pageSize, token);
	}
	
	@Override
	public void onSuccess(String successResult, String requestCode) {
		UiUtil.dismissProDialog();
		System.out.println("bloglist successResult = " + successResult);
		if(Url.GET_ACTIVITY_LIST_URL.equals(requestCode)){
			mView.LoadEnd();
			
			// A literal "null" body means no rows, so the list is left as it is.
			if(("null").equals(successResult)){
				isRunning = false;
				return;
			}

			// Example: a refresh returning 10 events leaves 10 rows, and a pull-up for page 2 with
			// 10 more makes 20.
			if (mIsRefresh) {
				mActivityList.clear();
			}
			mActivityList.addAll(toActivityListBean(successResult));
			mEventAdapter.notifyDataSetChanged();
		}else{
			// any other request here is the enroll call
			UiUtil.showToast(mContext, "报名成功");
			System.out.println("Enroll successResult = " + successResult);
			// Before any enroll, mCurPos is still -1, so the reply changes no row.
			if(mCurPos !=-1 && mActivityList != null && mActivityList.size()>0){
				try {
					JSONObject json = new JSONObject(successResult);
					int EnrollmentCount = json.getInt("EnrollmentCount");
					// If the reply has no readable EnrollmentCount, the old count stays, but the
					// row is still marked enrolled below.
					mActivityList.get(mCurPos).EnrolledCount = EnrollmentCount;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mActivityList.get(mCurPos).IsEnrollment = true;
				mEventAdapter.notifyDataSetChanged();
			}
		}
		
		isRunning = false;
	}

	public List<EventBean> toActivityListBean(String rlt){
		return JSONArray.parseArray(rlt, EventBean.class);
	}
	
	@Override
	public void onFail(String failResult, String requestCode) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, UiUtil.getFailStr(failResult));
		
		if(Url.GET_ACTIVITY_LIST_URL.equals(requestCode)){
			mView.LoadEnd();
			// A failed pull-up from page 2 to 3 sets the page back to 2, so the next pull-up asks
			// for 3 again; a failed refresh stays at 1.
			if (!mIsRefresh) {
				if (mPageIndex > 1) {
					mPageIndex--;
				}
			}
		}
		
		isRunning = false;
	}

	@Override
	public void netError(String requestCode) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, R.string.net_error);
		if(Url.GET_ACTIVITY_LIST_URL.equals(requestCode)){
			mView.LoadEnd();
			if (!mIsRefresh) {
				if (mPageIndex > 1) {
					mPageIndex--;
				}
			}
		}
		
		isRunning = false;
	}
	
	/**
	 * Shown at the start of each pull-down: the placeholder text the first time, then the time the
	 * previous pull-down sent its request.
	 */
	String refTime = "正在更新";
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mView.showLastRefTime(refTime);
		
		// While busy, the loading indicator is ended and no request is sent.
		if(isRunning){
			mView.LoadEnd();
			UiUtil.showToast(mContext, "获取数据中，请稍后。");
			return;
		}
		
		mPageIndex = 1;
		mIsRefresh = true;
		
		getEventList(String.valueOf(mPageIndex),"10", DataUtil.getToken());
		// Taken after the request is sent and shown only on the next pull-down.
		refTime = DateUtil.date2String(new Date(System.currentTimeMillis()), "MM-dd HH:mm:ss");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		if(isRunning){
			mView.LoadEnd();
			UiUtil.showToast(mContext, "获取数据中，请稍后。");
			return;
		}
		
		// The page is raised before the request, and onFail or netError lowers it again.
		mPageIndex++;
		mIsRefresh = false;
		
		getEventList(String.valueOf(mPageIndex),"10", DataUtil.getToken());
	}
	
	View.OnClickListener backLis = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			mView.stopSelf();
		}
	};
	
	public void activityEnroll(String id,String phone){
		
		if(isRunning){
			UiUtil.showToast(mContext, "获取数据中，请稍后。");
			return;
		}
		
		isRunning = true;
		EventEnrollTask task = new EventEnrollTask(mContext, this);
		doRequest(this, task, mContext, id,phone, DataUtil.getToken(), DataUtil.getKid());
	}

	/**
	 * Row index of the last enroll request started, or -1 before any.
	 */
	int mCurPos=-1;
	@Override
	public void onButtonClick(String id, String phone,int position) {
		
		// The phone number is checked before an enroll can start or mCurPos can move.
		if (!DataUtil.isRightPhone(phone)) {
			UiUtil.showToast(mContext, "请输入正确的手机号码。");
			return;
		}
		
		// Only an enroll that starts now moves the row its answer updates.
		if(!isRunning){
			mCurPos = position;
		}
		activityEnroll(id,phone);
	}

	@Override
	public void onLayoutClick(String id) {
		// Opens the detail screen, passing the event id in the bundle under "id".
		Intent intent = new Intent(mContext, EventDetailActivity.class);
		Bundle bd = new Bundle();
		bd.putString("id", id);
		intent.putExtras(bd);
		mContext.startActivity(intent);
	}
	
}
