/*
 * Loads the organization branches and their class titles into a list for the class screen. The
 * constructor binds an adapter to listBean and immediately requests data with empty start date,
 * end date and name. onSuccess turns each OrganizationBranchs entry into a TeacherDetailBean
 * carrying its ClassTitles list. The only click handled closes the screen.
 */
package com.tellelix.babylon.controller;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tellelix.babylon.R;
import com.tellelix.babylon.adapter.TeacherDetailAdapter;
import com.tellelix.babylon.aview.PersonMyClassView;
import com.tellelix.babylon.bean.ClassTitlesBean;
import com.tellelix.babylon.bean.TeacherBean;
import com.tellelix.babylon.bean.TeacherDetailBean;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.task.PersonDetailTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonMyClassController extends BaseController implements ResultEvent, View.OnClickListener {
	private Context mContext;
	private PersonMyClassView mView;
	private TeacherDetailAdapter adapter;
	private TeacherDetailBean bean;
	/**
	 * The adapter reads this same list object, so entries are added to it in place before
	 * notifyDataSetChanged.
	 */
	private ArrayList<TeacherDetailBean> listBean = new ArrayList<TeacherDetailBean>();
	private TeacherBean mTeacher;

	public PersonMyClassController(Context context, PersonMyClassView v) {
		this.mContext = context;
		this.mView = v;
		adapter = new TeacherDetailAdapter(listBean, context);
		mView.setClick(this);
		mView.setAdapter(adapter);
		// Empty strings leave the date range and customer name unset for the first load.
		kidDetailEvent("","","");
		
	}

	@Override
	public void onSuccess(String SuccessResult, String RequestCode) {
		UiUtil.dismissProDialog();
		// Entries are appended without clearing, so each successful reply adds its branches after
		// any already shown.
		JSONObject job = JSON.parseObject(SuccessResult);
		JSONArray arr = job.getJSONArray("OrganizationBranchs");
		for (int i = 0; i < arr.size(); i++) {
			JSONObject s = JSON.parseObject(arr.getString(i));
			bean = new TeacherDetailBean();
			bean.setUserId(s.getString("OrganizationId"));
			bean.setName(s.getString("Name"));
			System.out.println("s.getString(Name)===" + s.getString("Name"));
			// ClassTitles arrives as JSON text and is mapped to ClassTitlesBean objects for the
			// branch's sub-list.
			List<ClassTitlesBean> ctbList = JSONArray.parseArray(s.getString("ClassTitles"), ClassTitlesBean.class);
			System.out.println("ctbList.size() = " + ctbList.size());
			bean.setCustomerList(ctbList);
			listBean.add(bean);
		}
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onFail(String failResult, String RequestCode) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, UiUtil.getFailStr(failResult));
	}

	@Override
	public void netError(String RequestCode) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, R.string.net_error);
	}

	public void kidDetailEvent(String startDatetime, String endDatetime, String customerName) {
		PersonDetailTask task = new PersonDetailTask(mContext, this);
		doRequest(this, task, mContext, startDatetime,endDatetime,customerName, DataUtil.getToken());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the left header layout and its button close the screen.
		case R.id.top_layout_left:
		case R.id.top_btn_left:
			mView.stopSelf();
			break;

		default:
			break;
		}

	}

}
