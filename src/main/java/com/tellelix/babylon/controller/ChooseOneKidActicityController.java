/*
 * Fetches the member's kids with MemberFamilyAndKidTask as soon as it is constructed. onSuccess
 * parses the "MemberKid" JSON array into CustomerKidBean objects, stores them in the shared
 * DataConstant.mKids list and shows them as a radio group. Checking a radio button keeps that
 * button's bean. Confirming saves the kid's id, name and image url to shared preferences and opens
 * MainActivity. Each request outcome dismisses the progress dialog.
 */
package com.tellelix.babylon.controller;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.MainActivity;
import com.tellelix.babylon.aview.ChooseOneKidActicityView;
import com.tellelix.babylon.bean.CustomerKidBean;
import com.tellelix.babylon.constant.DataConstant;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.task.MemberFamilyAndKidTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

/**
 * 查询有几个孩子
 * 
 */

public class ChooseOneKidActicityController extends BaseController implements View.OnClickListener,
        ResultEvent, RadioGroup.OnCheckedChangeListener {

    private Context mContext;

    private ChooseOneKidActicityView mView;

    /**
     * Null until a radio button is checked; confirming while it is null only shows a toast.
     */
    private CustomerKidBean mBean;

    public ChooseOneKidActicityController (Context context, ChooseOneKidActicityView view) {
        this.mContext = context;
        this.mView = view;
        this.mView.setOnCheckedChangeListener(this);
        this.mView.setOnClick(this);
        // The request starts after the listeners are set, from the constructor itself.
        this.requestData();
    }

    public void requestData () {
        doRequest(this, new MemberFamilyAndKidTask(mContext, this), mContext, "");
    }

    @Override
    public void onSuccess (String successResult, String requestCode) {
        /* 如果成功 则调用 该方法 */

        JSONObject jobj = JSON.parseObject(successResult);
        if (jobj != null) {
            JSONArray arr = jobj.getJSONArray("MemberKid");
            // Only a non-empty array replaces mKids. A missing or empty array leaves the earlier
            // list and radio group as they were, and the dialog is still dismissed.
            if (arr != null && arr.size() > 0) {
                DataConstant.mKids.clear();
                for (int i = 0; i < arr.size(); i++) {
                    // Each element is parsed to an object, then re-serialized and bound to
                    // CustomerKidBean with fastjson.
                    JSONObject s = JSON.parseObject(arr.getString(i));
                    CustomerKidBean kid = JSONObject.parseObject(s.toJSONString(), CustomerKidBean.class);
                    DataConstant.mKids.add(kid);
                }
                mView.initRadioGroup(DataConstant.mKids);
            }
        }
        UiUtil.dismissProDialog();
    }

    @Override
    public void onFail (String failResult, String requestCode) {
        /* 如果失败 则调用 该方法 */

        UiUtil.dismissProDialog();
        UiUtil.showToast(mContext, UiUtil.getFailStr(failResult));

    }

    @Override
    public void netError (String requestCode) {
        /* 如果网络异常 则调用 该方法 */

        UiUtil.dismissProDialog();
        UiUtil.showToast(mContext, R.string.net_error);

    }

    @Override
    public void onClick (View v) {

        switch (v.getId()) {
            case R.id.cok_btn_cancel:
                // 取消
                mView.stopSelf();
                break;
            case R.id.cok_btn_ok:
                // 确定
                if (mBean == null) {
                    Toast.makeText(mContext, "请选择一个孩子", Toast.LENGTH_SHORT).show();
                } else {

                    // These keys are read elsewhere: "member_kid_id" decides routing in
                    // ChooseStatusActivityController, while "member_kid_name" and "head_url"
                    // become the sender name and avatar in ChatActivityController.
                    DataUtil.addSpStringData("member_kid_id", mBean.getId());
                    DataUtil.addSpStringData("member_kid_name", mBean.getName());
                    DataUtil.addSpStringData("head_url", mBean.getImageUrl());
                    mContext.startActivity(new Intent(mContext, MainActivity.class));
                    mView.stopSelf();
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged (RadioGroup group, int checkedId) {
        // 点击了哪一个
        mBean = (CustomerKidBean)group.findViewById(checkedId).getTag();

    }

    /**
     * 解析孩子列表并初始化单选组
     */
    private void getKids (String successResult) {
        JSONObject jobj = JSON.parseObject(successResult);
        if (jobj != null) {
            JSONArray arr = jobj.getJSONArray("MemberKid");
            if (arr != null && arr.size() > 0) {
                DataConstant.mKids.clear();
                for (int i = 0; i < arr.size(); i++) {
                    JSONObject s = JSON.parseObject(arr.getString(i));
                    CustomerKidBean kid = JSONObject.parseObject(s.toJSONString(), CustomerKidBean.class);
                    DataConstant.mKids.add(kid);
                }
                mView.initRadioGroup(DataConstant.mKids);

            }
        }
    }

}
