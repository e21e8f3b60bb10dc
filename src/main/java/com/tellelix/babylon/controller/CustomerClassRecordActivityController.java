/*
 * Loads the class attendance records for one customer's kid and shows them in a list. The
 * constructor registers the click listener, binds an adapter to the shared mTotalList and sends
 * the request at once, using ids read from the view. Each response callback closes the progress
 * dialog; a successful response replaces the list contents and refreshes the adapter, and a
 * failure shows a toast. The back controls close the screen.
 */
package com.tellelix.babylon.controller;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;
import com.tellelix.babylon.R;
import com.tellelix.babylon.adapter.RecordCustomerAdapter;
import com.tellelix.babylon.aview.CustomerClassRecordActivityView;
import com.tellelix.babylon.bean.RecordListCustomerBean;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.task.CustomerClassRecordTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomerClassRecordActivityController extends BaseController implements View.OnClickListener, ResultEvent {
	
	/**
	 * The adapter is built over this same list instance, so it must be changed in place with clear
	 * and addAll; assigning a new list would leave the adapter showing the old one.
	 */
	List<RecordListCustomerBean> mTotalList;
	private BaseAdapter mRecordListAdapter;
	private CustomerClassRecordActivityView mView;
	private Context mContext;
	
	public CustomerClassRecordActivityController(Context context,
			CustomerClassRecordActivityView view) {
		mTotalList = new ArrayList<RecordListCustomerBean>();
		
		this.mContext = context;
		this.mView = view;
		mView.setClick(this);
		
		mRecordListAdapter = new RecordCustomerAdapter(mContext,mTotalList);
		mView.setAdapter(mRecordListAdapter);
		getCustomerClassRecord(mView.getOId(),mView.getBNo(),mView.getOCId(),mView.getOKId(),DataUtil.getToken());
	}
	
	@Override
	public void onSuccess(String successResult, String requestCode) {
		UiUtil.dismissProDialog();
		if(successResult!=null){
		// The response body is parsed as a JSON array of record beans.
		List<RecordListCustomerBean> list = JSONArray.parseArray(successResult, RecordListCustomerBean.class);
		  if(mTotalList!=null){
				mTotalList.clear();
			  }
		  // An empty or unparsable array still leaves the list cleared, so records from an earlier
		  // response do not remain on screen.
		  if(list!=null && list.size()>0){
			  mTotalList.addAll(list);
		  }
			
			// Runs for every non-null response, including one that produced no records.
			mRecordListAdapter.notifyDataSetChanged();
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

	public void getCustomerClassRecord(String organizationId,String branchSeqNbr,String customerId,String kidId,String token){
		CustomerClassRecordTask task = new CustomerClassRecordTask(mContext,this);
		doRequest( this,task, mContext, organizationId, branchSeqNbr,customerId,kidId,DataUtil.getToken());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the left layout and its button close the screen.
		case R.id.tcra_layout_left:
		case R.id.tcra_btn_left:
			mView.stopSelf();
			break;
		}
	}
}
