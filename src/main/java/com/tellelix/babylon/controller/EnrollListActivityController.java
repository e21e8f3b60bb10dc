/*
 * Shows a paged list of people enrolled in the activity whose id arrives in the intent extra
 * "aid". Pull-down loads from the start and sets mIsRefresh so the response replaces the list;
 * pull-up passes the last loaded item's Id so the response is appended. The adapter is bound to
 * mEnrollList, so every response changes that list in place before notifyDataSetChanged. The
 * constructor starts the first load through the view's doFirstRef.
 */
package com.tellelix.babylon.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.tellelix.babylon.R;
import com.tellelix.babylon.adapter.EnrollListAdapter;
import com.tellelix.babylon.aview.EnrollListActivityView;
import com.tellelix.babylon.bean.EnrollmentBean;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshBase;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshListView;
import com.tellelix.babylon.task.EnrollListTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名人信息Controller
 */
public class EnrollListActivityController extends BaseController implements View.OnClickListener,
		ResultEvent, PullToRefreshBase.OnRefreshListener<ListView> {

	private EnrollListActivityView mView;
	private Context mContext;
	private boolean mIsRefresh = false;
	private List<EnrollmentBean> mEnrollList = new ArrayList<EnrollmentBean>();
	private BaseAdapter mEnrollListAdapter;
	private String mActivityId;

	public EnrollListActivityController(Context context,
			EnrollListActivityView enrollListActivityView) {
		this.mContext = context;
		// The cast requires the context to be an Activity; if the extra is missing, the id is null
		// and is passed on as null.
		mActivityId =  ((Activity) mContext).getIntent().getStringExtra("aid");
		this.mView = enrollListActivityView;
		mView.setLvLoad(this);
		mView.setClick(this);
		mEnrollListAdapter = new EnrollListAdapter(mContext, mEnrollList);
		mView.setAdapter(mEnrollListAdapter);
		mView.doFirstRef();
	}

	public PullToRefreshListView getLv() {
		return mView.getLv();
	}

	public void getEnrollList(String activityId, String id, String pageSize,
			String pageIndex, String token) {
		EnrollListTask task = new EnrollListTask(mContext, this);
		doRequest(this, task, mContext, activityId, id, pageSize, pageIndex,
				token);
	}

	@Override
	public void onSuccess(String successResult, String requestCode) {
		UiUtil.dismissProDialog();
		// The pull indicator is stopped for every outcome, including failure and network error.
		mView.LoadEnd();
		// An empty body, or the literal text "null", is treated as no enrollments and leaves the
		// list as it was.
		if (!TextUtils.isEmpty(successResult) && !"null".equals(successResult)) {
			// 页面初始化数据不清empty()
			if (mIsRefresh) {
				mEnrollList.clear();
			}
			try {
				JSONObject obj = new JSONObject(successResult);
				// A body without an "Enrollments" array throws JSONException and shows the
				// no-enrollment toast.
				mEnrollList.addAll(toEnrollmentBeanList(obj.getJSONArray("Enrollments")
						.toString()));
			} catch (JSONException e) {
				UiUtil.showToast(mContext, "没有人报名");
				e.printStackTrace();
			}
			// Runs even after a parse failure, so a pull-down that cleared the list shows it
			// empty.
			mEnrollListAdapter.notifyDataSetChanged();
		} else {
			UiUtil.showToast(mContext, "没有人报名");
		}
	}

	@Override
	public void onFail(String failResult, String requestCode) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, UiUtil.getFailStr(failResult));
		mView.LoadEnd();
	}

	@Override
	public void netError(String requestCode) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, R.string.net_error);
		mView.LoadEnd();
	}

	private List<EnrollmentBean> toEnrollmentBeanList(String result) {
		return JSONArray.parseArray(result, EnrollmentBean.class);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mIsRefresh = true;
		// A null id asks for the list from the start; "1" and "10" go into the pageSize and
		// pageIndex parameters in that order.
		getEnrollList(mActivityId, null, "1", "10", DataUtil.getToken());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		mIsRefresh = false;
		// With no items loaded there is no last Id to continue from, so no request is sent.
		if (mEnrollList != null && mEnrollList.size() > 0) {
			// The last item's Id is the point after which the next page is requested.
			getEnrollList(mActivityId, mEnrollList.get(mEnrollList.size() - 1)
					.Id, "1", "10", DataUtil.getToken());
		}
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
