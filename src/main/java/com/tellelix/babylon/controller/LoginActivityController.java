/*
 * Checks the phone and password, sends a login request, and on success routes the user by the
 * roles string in the returned TokenBean. Only when a known role matches does it store the token,
 * ids and credentials through DataUtil and close the screen. onFail and netError only dismiss the
 * progress dialog and show a message.
 */
package com.tellelix.babylon.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.ChooseOneKidActicity;
import com.tellelix.babylon.activity.ChooseStatusActivity;
import com.tellelix.babylon.activity.CorrelateActivity;
import com.tellelix.babylon.activity.GetSmsCodeActivity;
import com.tellelix.babylon.activity.LoginActivity;
import com.tellelix.babylon.activity.MainActivity;
import com.tellelix.babylon.aview.LoginActivityView;
import com.tellelix.babylon.bean.TokenBean;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.task.LoginTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.MD5Util;
import com.tellelix.babylon.util.UiUtil;

public class LoginActivityController extends BaseController implements
		View.OnClickListener,ResultEvent {
	
	private Context mContext;
	private LoginActivityView mView;
	
	
	public LoginActivityController(Context context, LoginActivityView view){
		this.mContext=context;
		this.mView=view;
		this.mView.setClick(this);
	}
	
	public void setUserPsd(String user,String psd){
		mView.setUserPsd(user, psd);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_btn_left:
		case R.id.top_layout_left:
			mView.stopSelf();
			break;
		case R.id.login_btn_login:
			System.out.println(" R.id.login_btn_login");
			String userStr = mView.getUser();
			String psdStr = mView.getPsd();
			//判断电话号码
			if(!DataUtil.isRightPhone(userStr)){
				mView.setUserError("请输入正确的手机号码。");
				return;
			}
			//判断密码是否为空的
			if(TextUtils.isEmpty(psdStr)){
				mView.setPsdError(mContext.getResources().getString(R.string.login_psd_null));
				return;
			}
			//判断密码是否少于6位
			if(psdStr.length()<6){
				mView.setPsdError(mContext.getResources().getString(R.string.login_psd_min));
				return;
			}
			loginClick();
			break;
		case R.id.login_tv_forget:
			UiUtil.toWhere(mContext, GetSmsCodeActivity.class);
			break;
		case R.id.login_tv_correlate:
			Intent intent = new Intent(mContext,CorrelateActivity.class);
			((Activity)mContext).startActivityForResult(intent, 100);
			break;
		}
	}
	
	/**
	 * 登录请求
	 */
	public void loginClick(){
		LoginTask task = new LoginTask(mContext,this);
		// Sends the phone, the password and the literal "password" as task arguments.
		doRequest(this, task, mContext, mView.getUser(),mView.getPsd(),"password");
	}

	@Override
	public void onSuccess(String successResult, String requestCode) {
		// fastjson's static parseObject, reached through JSONArray, maps the body onto TokenBean.
		TokenBean bean = JSONArray.parseObject(successResult, TokenBean.class);
		UiUtil.dismissProDialog();
		String role = bean.getRoles();
		if(TextUtils.isEmpty(role)){
			UiUtil.showToast(mContext, "无登入权限。");
		}else{
		    //是否是双重角色
		    if(role.contains("teacher")&&role.contains("customer")){
		    	DataUtil.addSpStringData("is_two", "2");
		    	UiUtil.toWhere(mContext, ChooseStatusActivity.class);
		    }else if(role.contains("teacher")){
		    	DataUtil.addSpStringData("role", "0");//老师
		    	UiUtil.toMain((LoginActivity)mContext);
		    }else if(role.contains("customer")){
		    	DataUtil.addSpStringData("role", "1");//家长
		    	// A parent with no stored member_kid_id must pick a child first.
		    	String kid = DataUtil.getSpStringData("member_kid_id");
		    	if(TextUtils.isEmpty(kid)){
		    		UiUtil.toWhere(mContext, ChooseOneKidActicity.class);
		    	}else{
		    		UiUtil.toWhere(mContext, MainActivity.class);
		    	}
		    }else{
		    	// An unrecognised role returns before anything is saved, so no token is stored.
		    	UiUtil.showToast(mContext, "无登入权限。");
		    	return;
		    }
		    // The token is stored with a "Bearer " prefix, the password after MD5Util.convertMD5,
		    // and the user exactly as typed.
		    DataUtil.addSpStringData("token", "Bearer "+bean.getAccess_token());
			DataUtil.addSpStringData("user_id", bean.getIdentity());
			DataUtil.addSpStringData("user_pwd", bean.getIdentityKey());
			DataUtil.addSpStringData("user", mView.getUser());
			DataUtil.addSpStringData("psd", MD5Util.convertMD5(mView.getPsd()));
			mView.stopSelf();
		}
	}

	@Override
	public void onFail(String failResult, String requestCode) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext,UiUtil.getFailStr(failResult));
	}

	@Override
	public void netError(String requestCode) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, R.string.net_error);
	}
	
}
