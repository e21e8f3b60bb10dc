/*
 * Shows the parent's friend list and opens a chat with the tapped friend. Rows come from the local
 * database first, and the server is asked only when the database has no friends. A server reply
 * replaces both the shown list and the stored friends. Search filters the stored friends by the
 * typed key. mList is shared with the adapter, so it is changed in place and then
 * notifyDataSetChanged is called.
 */
package com.tellelix.babylon.controller;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.ChatActivity;
import com.tellelix.babylon.adapter.CustomerAddressBookAdapter;
import com.tellelix.babylon.aview.CustomerAddressBookActivityView;
import com.tellelix.babylon.bean.CustomerAddressBookBean;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.database.DatabaseManager;
import com.tellelix.babylon.task.CustomerAddressBookTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomerAddressBookActivityController extends BaseController implements View.OnClickListener, AdapterView.OnItemClickListener, ResultEvent {
	
	private Context mContext;
	private CustomerAddressBookActivityView mView;
	private List<CustomerAddressBookBean> mList = new ArrayList<CustomerAddressBookBean>();
	private CustomerAddressBookAdapter adapter;
	
	public CustomerAddressBookActivityController (Context context, CustomerAddressBookActivityView view) {
		mContext = context;
		mView = view;
		mView.setClick(this);
		mView.setOnItemClick(this);
		
		adapter = new CustomerAddressBookAdapter(mContext, mList);
		mView.getLv().setAdapter(adapter);
		
		if (!loadData("")) {
			// 本地无好友数据时请求好友列表，参数：KidId
			doRequest(new CustomerAddressBookTask(mContext, this, true), mContext, DataUtil.getSpStringData("member_kid_id"));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
		// The friend comes from the row view's tag, not from the position, so the adapter must tag
		// each row with its bean.
		CustomerAddressBookBean bean = (CustomerAddressBookBean) v.getTag();
		Intent intent = new Intent(mContext, ChatActivity.class);
		intent.putExtra("friend_id", bean.getUserId());// 对方id
		intent.putExtra("friend_head", bean.ImageUrl);//对方头像
		intent.putExtra("friend_name", bean.getName());//对方名称
		// The kid id is sent as a string.
		intent.putExtra("kid_id", String.valueOf(bean.getKidId()));// KidId
		mContext.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_layout_left:
		case R.id.top_btn_left:
			mView.stopSelf();
			break;
		case R.id.cab_tv_search:
			loadData(mView.getSearchKey());
			hideKeyboard();
			break;

		default:
			break;
		}
	}
	
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			// The list's window token is used to hide the soft keyboard of this screen.
			imm.hideSoftInputFromWindow(mView.getLv().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	private boolean loadData(String key) {
		// The key is wrapped in % wildcards, so an empty key gives "%%" for the initial load.
		Cursor cursor = DatabaseManager.getInstance().queryFriends("%" + key + "%");
		// Columns are read by position (user id, name, image URL, kid id), so they must follow the
		// order queryFriends returns. With no rows, mList is left as it was and false is returned,
		// so a search without matches keeps the previous list on show.
		if (cursor != null && cursor.getCount() != 0) {
			mList.clear();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				CustomerAddressBookBean item = new CustomerAddressBookBean();
				item.UserId = cursor.getString(0);
				item.Name = cursor.getString(1);
				item.ImageUrl = cursor.getString(2);
				item.KidId = cursor.getInt(3);
				mList.add(item);
				cursor.moveToNext();
			}
			cursor.close();
			adapter.notifyDataSetChanged();
			return true;
		} else {
			if (cursor != null) {
				cursor.close();
			}
			return false;
		}
	}

	@Override
	public void onSuccess(String successResult, String requestCode) {
		List<CustomerAddressBookBean> customerAddressBookBeanList = JSONArray.parseArray(successResult, CustomerAddressBookBean.class);
		// The list is cleared even for an empty reply, but the stored friends are replaced only
		// when the reply has at least one entry: three friends delete all stored rows and save
		// three.
		mList.clear();
		if (customerAddressBookBeanList != null && customerAddressBookBeanList.size() > 0) {
			mList.addAll(customerAddressBookBeanList);
			DatabaseManager.getInstance().delFriends();
			for (CustomerAddressBookBean bean : customerAddressBookBeanList) {
				DatabaseManager.getInstance().saveFriend(bean.getName(), bean.getImageUrl(), bean.getUserId(), String.valueOf(bean.getKidId()));
			}
		}
		adapter.notifyDataSetChanged();
		UiUtil.dismissProDialog();
	}
	
	@Override
	public void onFail(String failResult, String requestCode) {
		// On failure the list and stored friends stay unchanged.
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, UiUtil.getFailStr(failResult));
	}

	@Override
	public void netError(String requestCode) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, R.string.net_error);
	}
}
