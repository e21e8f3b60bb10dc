/*
 * Loads the current kid's course progress and hands it to the view as rows of strings. The
 * constructor wires the back button and calls CustomerDetailEvent, which sends CustomerDetailTask
 * with the token and kid id. onSuccess walks the returned organizations and finds the kid entries
 * whose MemberKidId matches the stored member_kid_id. Each match is passed with its organization
 * to setLayoutData, which builds one map per class file and calls setLayoutProgress.
 */
package com.tellelix.babylon.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.PersonClassDetailView;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.task.CustomerDetailTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.DateUtil;
import com.tellelix.babylon.util.UiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心-----我的课程
 */

public class PersonClassDetailController extends BaseController implements ResultEvent, View.OnClickListener {

    private Context mContext;
    private PersonClassDetailView mView;

    public PersonClassDetailController(Context mContext, PersonClassDetailView mView) {

        super();
        this.mContext = mContext;
        this.mView = mView;
        this.mView.setClick(this);

        CustomerDetailEvent("", DataUtil.getKid());
    }

    /**
     * Returns early, without touching the view, when the kid has no StudentClassFileInfo entries.
     * Otherwise each map holds the organization name plus the class title, hour count, start date
     * and count figures, all as strings.
     */
    public void setLayoutData(JSONObject kidMode, JSONObject organization) {

        JSONArray studentClassFiles = kidMode.getJSONArray("StudentClassFileInfo");
        if (studentClassFiles == null || studentClassFiles.size() <= 0) {
            return;
        }

        List<Map<String, String>> studentClassFilelist = new ArrayList<Map<String, String>>();

        for (int i = 0; i < studentClassFiles.size(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            // Each element is reparsed from its string form into a JSONObject.
            JSONObject itm = JSON.parseObject(studentClassFiles.getString(i));
            map.put("school", organization.getString("Name"));
            map.put("name", itm.getString("ClassTitleName"));
            map.put("hour", itm.getString("ClassFileClassCount"));
            // The start time is parsed in yyyy-MM-dd'T'HH:mm:ss form, passed through utc2Local and
            // cut to yyyy-MM-dd, so a time near midnight can land on a different day.
            map.put("date",
                    new SimpleDateFormat("yyyy-MM-dd").format(DateUtil.utc2Local(DateUtil.string2Date(
                            itm.getString("ClassFileBeginDateTime"), "yyyy-MM-dd'T'HH:mm:ss"))));
            // A missing count is read as 0.
            map.put("ClassCount", String.valueOf(itm.getIntValue("ClassCount")));
            // Example: ClassCount 20 and TookClass 5 give SurplusClass 15; with both fields
            // missing the result is 0.
            map.put("TookClass", String.valueOf(itm.getIntValue("TookClass")));
            // 剩余课时 = 总课时 - 已上课时
            map.put("SurplusClass", String.valueOf(itm.getIntValue("ClassCount") - itm.getIntValue("TookClass")));
            // getBoolean yields a Boolean object, so a missing field becomes the text null rather
            // than false.
            map.put("ClassCountType", String.valueOf(itm.getBoolean("ClassCountType")));

            studentClassFilelist.add(map);
        }

        mView.setLayoutProgress(studentClassFilelist);
    }

    @Override
    public void onSuccess(String successResult, String requestCode) {

        UiUtil.dismissProDialog();
        // An empty body or the literal text null means there is no progress: a toast is shown and
        // the view is left unchanged.
        if (TextUtils.isEmpty(successResult) || "null".equals(successResult)) {
            UiUtil.showToast(mContext, "目前无学习进度。");
            return;
        }

        JSONArray customerDetailBeanArrays = JSON.parseArray(successResult);
        if (customerDetailBeanArrays == null || customerDetailBeanArrays.size() <= 0) {
            return;
        }

        for (int i = 0; i < customerDetailBeanArrays.size(); i++) {
            System.out.println("size =========== " + customerDetailBeanArrays.size());
            JSONObject jObject = JSON.parseObject(customerDetailBeanArrays.getString(i));
            JSONObject organization = jObject.getJSONObject("Organization");
            JSONArray kidModes = jObject.getJSONArray("OrganizationCusKid");
            // Organizations without kid entries are skipped.
            if (kidModes == null || kidModes.size() <= 0) {
                continue;
            }

            for (int j = 0; j < kidModes.size(); j++) {

                System.out.println("j = " + j);
                System.out.println("kidModes.size() = " + kidModes.size());
                JSONObject kidMode = JSON.parseObject(kidModes.getString(j));
                String kidId = kidMode.getString("MemberKidId");
                // Several organizations can hold the same kid, so setLayoutData runs once for each
                // match.
                if (DataUtil.getSpStringData("member_kid_id").equals(kidId)) {

                    setLayoutData(kidMode, organization);
                }
            }
        }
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

    public void CustomerDetailEvent(String DeviceInfo, String kid) {

        CustomerDetailTask customerDetailTask = new CustomerDetailTask(mContext, this);
        // The token is read when the request is sent rather than passed in.
        doRequest(this, customerDetailTask, mContext, DeviceInfo, DataUtil.getToken(), kid);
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
