/*
 * Shows a paged, searchable student list. Requests go out through PersonEventImpl with a page size
 * of 10, and replies come back to onSuccess, onFail or netError. Pull-down, the search button and
 * every text change restart at page 1 in refresh mode, using the query text as the kid name.
 * Pull-up moves to the next page in append mode. mPageIndex and mIsRefresh carry that state to the
 * reply. onSuccess clears or appends accordingly, then parses nested JSON whose inner parts arrive
 * as strings and are parsed again.
 */
package com.tellelix.babylon.controller;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.TeacherScheduleStudentDetailActivity;
import com.tellelix.babylon.adapter.TeacherStuListAdapter;
import com.tellelix.babylon.aview.PersonMyStuView;
import com.tellelix.babylon.bean.CustomerFamilyModelsBean;
import com.tellelix.babylon.bean.CustomerKidModelBean;
import com.tellelix.babylon.bean.StudentBean;
import com.tellelix.babylon.bean.StudentsBeans;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshBase;
import com.tellelix.babylon.custom.view.pulltorefresh.PullToRefreshListView;
import com.tellelix.babylon.event.PersonEvent;
import com.tellelix.babylon.event.impl.PersonEventImpl;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.DateUtil;
import com.tellelix.babylon.util.UiUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PersonMyStuController extends BaseController implements ResultEvent, View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, TextWatcher, AdapterView.OnItemClickListener {
	private Context mContext;
	private PersonMyStuView mView;
	private BaseAdapter personListAdapter;
	/**
	 * Pages count from 1; only pull-up raises this value, and failures step it back.
	 */
	private int mPageIndex = 1;
	/**
	 * True when the next reply replaces the list, false when it is appended, as after a pull-up.
	 */
	private boolean mIsRefresh = true;
	private List<StudentsBeans> listBean = new ArrayList<StudentsBeans>();
	private StudentBean sb;
	private String mKidName;
	/**
	 * Shown as the last refresh time on pull-down. It is updated only after the request is sent,
	 * so each pull shows the time of the previous pull; the first pull shows this initial text.
	 */
	String refTime = "正在更新";
	private int listsize;

	public PersonMyStuController(Context context, PersonMyStuView v) {
		this.mContext = context;
		this.mView = v;
		mView.setLvLoad(this);
		mView.setClick(this);
		mView.onChange(this);
		mView.setLvClick(this);
		// The adapter reads listBean directly, so changes to that list appear after
		// notifyDataSetChanged.
		personListAdapter = new TeacherStuListAdapter(mContext, listBean);
		mView.setAdapter(personListAdapter);
		// 发请求
		personEvent("10", String.valueOf(mPageIndex), "IOS64","");
	}

	public PullToRefreshListView getLv() {
		return mView.getLv();
	}



	// jsonobject 解析
	public void getJsonParse(String result) {
		// The reply is a JSON array of StudentBean; each bean's Students field is JSON text and is
		// parsed again into list rows.
		List<StudentBean> sb = JSONArray.parseArray(result, StudentBean.class);
		for (int i = 0; i < sb.size(); i++) {
			listBean.addAll(getStudentBeans(sb.get(i).getStudents()));
		}
		System.out.println("StudentBean--" + result);
	}

	/**
	 * Each row carries its kid model and family models as JSON text; both are parsed into beans
	 * and stored back on the same row.
	 */
	public List<StudentsBeans> getStudentBeans(String result) {
		List<StudentsBeans> array = JSONArray.parseArray(result, StudentsBeans.class);
		for (int i = 0; i < array.size(); i++) {
			array.get(i).setCustomerKidModelBean(getCustomerKidModelBean(array.get(i).getCustomerKidModel()));
			array.get(i).setCustomerFamilyModelsBeans(getCustomerFamilyModelsBeans(array.get(i).getCustomerFamilyModels()));
		}
		System.out.println("StudentsBeans=--" + result);
		return array;
	}

	public CustomerKidModelBean getCustomerKidModelBean(String result) {
		CustomerKidModelBean bean = JSONObject.parseObject(result, CustomerKidModelBean.class);
		System.out.println("CustomerKidModelBean result=--" + result);
		return bean;
	}

	public List<CustomerFamilyModelsBean> getCustomerFamilyModelsBeans(String result) {
		List<CustomerFamilyModelsBean> beans = JSONArray.parseArray(result, CustomerFamilyModelsBean.class);
		System.out.println("CustomerFamilyModelsBean----" + result);
		return beans;
	}

	@Override
	public void onSuccess(String SuccessResult, String RequestCode) {
		UiUtil.dismissProDialog();
		mView.LoadEnd();
		// In append mode the list is kept, so a pull-up reply adds the next page after the rows
		// already shown.
		if (mIsRefresh) {
			listBean.clear();
		}
		getJsonParse(SuccessResult);
		personListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFail(String failResult, String RequestCode) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, UiUtil.getFailStr(failResult));
		mView.LoadEnd();
		// After a failed pull-up the page steps back, so the next pull-up asks for the same page
		// again. For example, if page 3 fails, the index returns to 2 and the next pull-up
		// requests 3. The index never drops below 1.
		if (!mIsRefresh && mPageIndex > 1) {
			mPageIndex--;
		}
	}

	@Override
	public void netError(String RequestCode) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, R.string.net_error);
		mView.LoadEnd();
		UiUtil.showToast(mContext, R.string.net_error);
		if (!mIsRefresh && mPageIndex > 1) {
			mPageIndex--;
		}
	}

	/**
	 * The arguments are passed as strings in this order, along with the token, and this controller
	 * receives the result.
	 */
	public void personEvent(String pagesize, String pageindex, String OS,String kidname) {
		PersonEvent mPersonEvent = new PersonEventImpl();
		mPersonEvent.personStu(pagesize, pageindex, OS,kidname, DataUtil.getToken(),mContext, this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mView.showLastRefTime(refTime);
		// Pull-down starts over at page 1 with the current search text, and its reply replaces the
		// list.
		mPageIndex = 1;
		mIsRefresh = true;// 是否刷新
		personEvent("10", String.valueOf(mPageIndex), "IOS64",mView.ETquery.getText().toString());
		refTime = DateUtil.date2String(new Date(System.currentTimeMillis()), "MM-dd HH:mm:ss");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The index is raised before the request, so a pull-up from page 1 asks for page 2.
		mPageIndex++;
		mIsRefresh = false;
		personEvent("10", String.valueOf(mPageIndex), "IOS64", mView.ETquery.getText().toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_layout_left:
		case R.id.top_btn_left:
			mView.stopSelf();
			break;
		// Search restarts at page 1 with the text as typed; the adapter is notified at once, so
		// the list shows empty until the reply arrives.
		case R.id.ksa_tv_search:
			mPageIndex = 1;
			mIsRefresh = true;
			if (mView.ETquery.getText().toString() != null) {
				mView.ETquery.getText().toString().trim();
				// The list is cleared here, and the reply replaces it as a refresh does.
				listBean.clear();
				personEvent("10", String.valueOf(mPageIndex), "IOS64", mView.ETquery.getText().toString());
				personListAdapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	private TextWatcher watcher;

	/**
	 * Every keystroke clears the list and sends a new page-1 request with the current text, so
	 * several replies may arrive in turn.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (mView.ETquery.getText().toString() != null) {
			mPageIndex = 1;
			mIsRefresh = true;
			mView.ETquery.getText().toString().trim();
			listBean.clear();
			personEvent("10", String.valueOf(mPageIndex), "IOS64", mView.ETquery.getText().toString());
		}

		personListAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes listBean directly. The customer id comes from the first family
		// model, so the row needs at least one family model.
		StudentsBeans bean = listBean.get(position);
		Intent intent = new Intent(mContext, TeacherScheduleStudentDetailActivity.class);
		intent.putExtra("organizationId", bean.getCustomerKidModelBean().getOrganizationId());
		intent.putExtra("branchSequenceNumber", bean.getCustomerKidModelBean().getBranchSequenceNumber());
		intent.putExtra("customerId", bean.getCustomerFamilyModelsBeans().get(0).getCustomerId());
		intent.putExtra("customerKidId", bean.getCustomerKidModelBean().getCustomerKidId());
		intent.putExtra("memberKidId", bean.getCustomerKidModelBean().getMemberKidId());
		intent.putExtra("classTitleId", "");
		mContext.startActivity(intent);
	}

}
