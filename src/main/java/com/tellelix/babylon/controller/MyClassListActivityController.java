/*
 * Lists the classes the signed-in user belongs to and opens a class record screen for a tapped
 * row. The constructor wires the listeners, binds an adapter to mMyClassList and starts the first
 * refresh. Each pull-down calls getMyClassList, which picks the teacher or customer task by role.
 * The reply lands in onSuccess, onFail or netError, and each of them dismisses the progress dialog
 * and ends the loading state. Row taps read the same list, so a position maps to the row the
 * adapter drew.
 */
package com.tellelix.babylon.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.CustomerClassRecordActivity;
import com.tellelix.babylon.activity.TeacherClassRecordActivity;
import com.tellelix.babylon.adapter.MyClassListAdapter;
import com.tellelix.babylon.aview.MyClassListActivityView;
import com.tellelix.babylon.bean.MyClassListBean;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshBase;
import com.tellelix.babylon.task.MyClassListOfCustomerTask;
import com.tellelix.babylon.task.MyClassListOfTeacherTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.DateUtil;
import com.tellelix.babylon.util.UiUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的机构列表
 */
public class MyClassListActivityController extends BaseController implements View.OnClickListener, ResultEvent,
        PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    private Context mContext;
    private MyClassListActivityView mView;

	/**
	 * Shared with the adapter; it is cleared and refilled in place on each successful reply.
	 */
	private List<MyClassListBean> mMyClassList = new ArrayList<MyClassListBean>();

	private BaseAdapter mMyClassListAdapter;

    // 刷新列表时间
	String refTime = "正在更新";

    public MyClassListActivityController(Context mContext, MyClassListActivityView mView) {
        super();
        this.mContext = mContext;
        this.mView = mView;

        this.mView.setLvLoad(this);
        this.mView.setClick(this);
        this.mView.setItemClick(this);

		mMyClassListAdapter = new MyClassListAdapter(this.mContext, mMyClassList);
        this.mView.setAdapter(mMyClassListAdapter);
        this.mView.doFirstRef();
    }

	/**
	 * 获取我的机构列表
	 */
	public void getMyClassList(String token) {
		//老师
		if (DataUtil.isTeacher()) {
			MyClassListOfTeacherTask classListTask = new MyClassListOfTeacherTask(mContext, this);
			// Teachers send only the token; customers send the kid id before the token.
			doRequest(this, classListTask, mContext, token);
		} else {
			//客户
			MyClassListOfCustomerTask classListTask = new MyClassListOfCustomerTask(mContext, this);
			doRequest(this, classListTask, mContext, DataUtil.getKid(), token);
		}
	}

    @Override
    public void onSuccess(String successResult, String requestCode) {
        UiUtil.dismissProDialog();
        mView.LoadEnd();
        // The list is cleared before parsing. An empty reply string leaves it empty without a
        // toast, while an empty parsed array empties it and shows the toast.
        if (mMyClassList != null)
            mMyClassList.clear();

        if (!TextUtils.isEmpty(successResult)) {
            List<MyClassListBean> myClassList = JSONArray.parseArray(successResult, MyClassListBean.class);
            if (myClassList == null || myClassList.size() == 0) {
                UiUtil.showToast(mContext, "没有学校列表");
            } else {
                mMyClassList.addAll(myClassList);
            }
        }
        // Runs on every success, so the list redraws even when it was only emptied.
        mMyClassListAdapter.notifyDataSetChanged();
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

    /**
     * The label is shown before refTime is updated, so it reports when the previous pull happened.
     * Example: the first pull shows the placeholder, and the time recorded now appears on the next
     * pull.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 显示刷新时间
        mView.showLastRefTime(refTime);
        // 请求网络
        getMyClassList(DataUtil.getToken());
        // 设置刷新时间
        refTime = DateUtil.date2String(new Date(System.currentTimeMillis()), "MM-dd HH:mm:ss");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_layout_left:
            case R.id.top_btn_left:
                mView.stopSelf();
                break;
            default:
                break;
        }
    }

    /**
     * Both roles pass oid, bno and oname. For teachers oname comes from getName, and for customers
     * from getOrganizationName; customers also get ocid and okid. position indexes mMyClassList
     * directly.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		//老师身份
		if (DataUtil.isTeacher()) {
			Intent intent = new Intent(mContext, TeacherClassRecordActivity.class);
			intent.putExtra("oid", mMyClassList.get(position).getOrganizationId());
			intent.putExtra("bno", mMyClassList.get(position).getBranchSequenceNumber());
			intent.putExtra("oname", mMyClassList.get(position).getName());
			mContext.startActivity(intent);
		} else {
			Intent intent = new Intent(mContext, CustomerClassRecordActivity.class);
			intent.putExtra("oid", mMyClassList.get(position).getOrganizationId());
			intent.putExtra("bno", mMyClassList.get(position).getBranchSequenceNumber());
			intent.putExtra("oname", mMyClassList.get(position).getOrganizationName());
			intent.putExtra("ocid", mMyClassList.get(position).getOrganizationCustomerId());
			intent.putExtra("okid", mMyClassList.get(position).getOrganizationCusKidId());
			mContext.startActivity(intent);
		}

    }

}
