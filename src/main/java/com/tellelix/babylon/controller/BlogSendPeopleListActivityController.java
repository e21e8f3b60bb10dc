/*
 * Shows the people a blog post will be sent to and lets the user tick recipients, keeping the
 * choice in the static BlogPublishActivity.backupJson as a JSON array of beans. The constructor
 * rebuilds the list from that JSON when it is non-empty; otherwise it requests the people of
 * mView.mGroupId, and onSuccess marks each loaded person as checked and saves the first backup.
 * The header checkbox, row changes through setCheckChange and the all-checked image stay in step
 * through isAllSend. Confirming writes the current choice back to the backup, while the back
 * button closes without rewriting it.
 */
package com.tellelix.babylon.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.BlogPublishActivity;
import com.tellelix.babylon.adapter.BlogSendPeopleListAdapter;
import com.tellelix.babylon.aview.BlogSendPeopleListActivityView;
import com.tellelix.babylon.bean.BlogSendPeopleListBean;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.task.BlogSendPeopleListTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class BlogSendPeopleListActivityController extends BaseController
        implements View.OnClickListener, ResultEvent {

    private Context mContext;
    private BlogSendPeopleListActivityView mView;
    private BlogSendPeopleListAdapter mPeopleListAdapter;
    private List<BlogSendPeopleListBean> mPeopleList = new ArrayList<BlogSendPeopleListBean>();

    public BlogSendPeopleListActivityController(Context context, BlogSendPeopleListActivityView view) {
        mContext = context;
        mView = view;
        mView.setClick(this);
        // A saved selection takes precedence over a fresh request, so reopening the screen keeps
        // earlier ticks instead of resetting everyone to checked.
        if (!TextUtils.isEmpty(BlogPublishActivity.backupJson)) {
            mPeopleList.clear();
            mPeopleList.addAll(getStatusSendList(BlogPublishActivity.backupJson));
            mView.addHeadView();
            mView.setAllCbImg(isAllSend());
            mPeopleListAdapter = new BlogSendPeopleListAdapter(mContext, mPeopleList, this);
            mView.setAdapter(mPeopleListAdapter);
        }else{
            // Without a group id no request is made and the list stays empty.
            if(TextUtils.isEmpty(mView.mGroupId)) {
                UiUtil.showToast(mContext, "获取数据失败，请稍后再试");
            }else{
                getPeopleList(mView.mGroupId, DataUtil.getToken());
            }
        }
    }
    
    /**
     * True only when every person is checked; an empty list also counts as all checked.
     */
    private boolean isAllSend() {
        for (BlogSendPeopleListBean bean : mPeopleList) {
            if (!bean.isIsCheck()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onSuccess(String successResult, String requestCode) {
        UiUtil.dismissProDialog();
        if (successResult == null) {
            UiUtil.showToast(mContext, "列表无数据");
        } else {
            List<BlogSendPeopleListBean> list = JSONArray.parseArray(successResult,
                    BlogSendPeopleListBean.class);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Each person starts checked, and the backup is written at once, so the next
                    // opening of this screen restores from it instead of requesting again.
                    list.get(i).setIsCheck(true);
                }
                // Appended rather than replacing; the list is empty here because the request is
                // only made when no backup existed.
                mPeopleList.addAll(list);
                BlogPublishActivity.backupJson = list2Json(mPeopleList);
                mView.addHeadView();
                mView.setAllCbImg(isAllSend());
                mPeopleListAdapter = new BlogSendPeopleListAdapter(mContext, mPeopleList, this);
                mView.setAdapter(mPeopleListAdapter);
            } else {
                UiUtil.showToast(mContext, "列表无数据");
            }
        }
    }

    public void resetBackup(){
        BlogPublishActivity.backupJson = list2Json(mPeopleList);
    }
    
    /**
     * pos is a row index into mPeopleList; only the bean and the header image change here, while
     * backupJson changes only in resetBackup.
     */
    public void setCheckChange(int pos, boolean isCheck) {
        mPeopleList.get(pos).setIsCheck(isCheck);
        mView.setAllCbImg(isAllSend());
    }

    @Override
    public void onFail(String failResult, String requestCode) {
        UiUtil.dismissProDialog();
        UiUtil.showToast(mContext, UiUtil.getFailStr(failResult));
    }

    @Override
    public void netError(String requestCode) {
        UiUtil.dismissProDialog();
        UiUtil.showToast(mContext, R.string.net_error);
    }

    public void getPeopleList(String groupId, String token) {
        BlogSendPeopleListTask task = new BlogSendPeopleListTask(mContext, this);
        doRequest(this, task, mContext, groupId, token);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bsplh_cb: {
            // If everyone is checked the header unchecks all; otherwise it checks all. For
            // example, with 2 of 3 checked, a tap checks all 3.
            boolean isAll = isAllSend();
            mView.setAllCbImg(!isAll);
            for (int i = 0; i < mPeopleList.size(); i++) {
                mPeopleList.get(i).setIsCheck(!isAll);
            }
            mPeopleListAdapter.notifyDataSetChanged();
        }
            break;
        case R.id.top_layout_left:
            mView.stopSelf();
            break;
        case R.id.top_layout_right: {
            // At least one recipient has to be checked before the choice is saved and the screen
            // closed.
            if(!IsSendAny(mPeopleList)) {
                UiUtil.showToast(mContext, "请选择联系人");
            }else{
                resetBackup();
                mView.stopSelf();
            }
        }
        }
    }
    
    private List<BlogSendPeopleListBean> getStatusSendList(String jsonStr){
        return JSONArray.parseArray(jsonStr, BlogSendPeopleListBean.class);
    }
    
    /**
     * Serializes the beans with fastjson, the inverse of getStatusSendList, which reads the same
     * string back.
     */
    private String list2Json(List<BlogSendPeopleListBean> list){
        return JSONArray.toJSONString(list);
    }
    
    
    /**
     * True as soon as one person is checked; an empty list gives false.
     */
    private boolean IsSendAny(List<BlogSendPeopleListBean> list) {
        for (BlogSendPeopleListBean bean : list) {
            if(bean.isIsCheck()) {
                return true;
            }
        }
        return false;
    }

}
