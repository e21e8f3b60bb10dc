/*
 * Shows a teacher's class attendance totals and per-class records for the time string from
 * DateUtil.getNowUtcTimeStr or getLastUtcTimeStr, chosen by isNow, which the top-right control
 * flips. getRecord sends a TeacherClassRecordTask. onSuccess reads the two counts and the "Data"
 * object, and getMapList turns each key of that object into a RecordTeacherBean with a nested list
 * parsed by toStudentList. The adapter holds mTotalList, so the list is cleared and refilled in
 * place before reNewMap and the notify.
 */
package com.tellelix.babylon.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.tellelix.babylon.R;
import com.tellelix.babylon.adapter.RecordTeacherAdapter;
import com.tellelix.babylon.aview.TeacherClassRecordActivityView;
import com.tellelix.babylon.bean.RecordTeacherBean;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.task.TeacherClassRecordTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.DateUtil;
import com.tellelix.babylon.util.UiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherClassRecordActivityController extends BaseController
		implements View.OnClickListener, ResultEvent {
	private Context mContext;
	private TeacherClassRecordActivityView mView;
	private List<RecordTeacherBean> mTotalList = new ArrayList<RecordTeacherBean>();
	private RecordTeacherAdapter mRecordListAdapter;
	/**
	 * true selects the getNowUtcTimeStr start time, false selects getLastUtcTimeStr.
	 */
	public boolean isNow = true;

	public TeacherClassRecordActivityController(Context context,
			TeacherClassRecordActivityView view) {
		mContext = context;
		mView = view;
		mView.setClick(this);
		mRecordListAdapter = new RecordTeacherAdapter(mContext, mTotalList);
		mView.setAdapter(mRecordListAdapter);
		getRecord();
	}

	@Override
	public void onSuccess(String result, String action) {
		UiUtil.dismissProDialog();
		// A missing "ClassCount", "CheckedInCount" or "Data" key throws JSONException, which is
		// caught, so earlier rows remain. The counts are set before "Data" is checked, so an empty
		// "Data" updates the totals but keeps the old rows.
		if (result != null) {
			JSONObject obj;
			try {
				obj = new JSONObject(result);
				String totalClassCount = obj.getString("ClassCount");
				String totalCheckCount = obj.getString("CheckedInCount");
				String totalData = obj.getString("Data");
				mView.setTotalClass(totalClassCount);
				mView.setTotalCheck(totalCheckCount);
				if(!TextUtils.isEmpty(totalData)){
					List<RecordTeacherBean> list = getMapList(totalData);
					if (mTotalList != null) {
						mTotalList.clear();
					}
					if (list != null && list.size() > 0) {
						mTotalList.addAll(list);
					}
					mRecordListAdapter.reNewMap();
					mRecordListAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	// 解析json文件，传入json字符串
	public List<RecordTeacherBean> getMapList(String jsonStr) {
		// For Data {"k1":{..., "Data":"[...]"}} each key becomes a RecordTeacherBean built from
		// the key and its parsed value, with the inner "Data" string parsed as an array into its
		// class data list. The collected list is reversed before it is returned. On JSONException
		// the rows parsed so far are returned without reversal.
		JSONObject demoJson;
		List<RecordTeacherBean> mClassBeanList = new ArrayList<RecordTeacherBean>();
		try {
			demoJson = new JSONObject(jsonStr);
			Iterator it = demoJson.keys();
			String key;
			String value;
			while (it.hasNext()) {
				key = it.next().toString();
				value = demoJson.getString(key);

				RecordTeacherBean mTeacherClassBean = com.alibaba.fastjson.JSONObject
						.parseObject(value, RecordTeacherBean.class);

				List<RecordTeacherBean> list = null;
				list = toStudentList(mTeacherClassBean.getData());
				mTeacherClassBean.setClassDataList(list);

				RecordTeacherBean tBean = new RecordTeacherBean(key,
						mTeacherClassBean);
				mClassBeanList.add(tBean);
			}
			Collections.reverse(mClassBeanList);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mClassBeanList;

	}

	public List<RecordTeacherBean> toStudentList(String jsonStr) {
		List<RecordTeacherBean> list = JSONArray.parseArray(jsonStr,
				RecordTeacherBean.class);
		return list;
	}

	@Override
	public void onFail(String message, String action) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, UiUtil.getFailStr(message));
	}

	@Override
	public void netError(String action) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, R.string.net_error);
	}

	public void getTeacherClassRecord(String startDate, String organization_id,
			String bussiness_unit_id, String token) {
		TeacherClassRecordTask task = new TeacherClassRecordTask(mContext, this);
		// Arguments reach doRequest in the order start date, organization id, business unit id,
		// and the stored token.
		doRequest(this, task, mContext, startDate, organization_id,
				bussiness_unit_id, DataUtil.getToken());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tcra_layout_left:
		case R.id.tcra_btn_left:
			mView.stopSelf();
			break;
		case R.id.tcra_layout_right:
			// Flipping isNow updates the header and fetches the other time at once.
			isNow = !isNow;
			mView.showTopRight(isNow);
			getRecord();
			break;

		default:
			break;
		}

	}

	public void getRecord() {
		if (isNow) {
			getTeacherClassRecord(DateUtil.getNowUtcTimeStr(),
					mView.getOId(), mView.getBNo(),
					DataUtil.getToken());
		} else {
			getTeacherClassRecord(DateUtil.getLastUtcTimeStr(),
					mView.getOId(), mView.getBNo(),
					DataUtil.getToken());
		}
	}
}
