/*
 * Runs the password reset screen: one button requests an SMS code for the entered phone, and the
 * other checks the form and submits the code, phone and both passwords. mEvent records which
 * request was sent last, so onSuccess can tell "code sent" from "password changed". Only a
 * successful password change closes the screen.
 */
package com.tellelix.babylon.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.GetSmsCodeActivityView;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.task.GetSmsCodeTask;
import com.tellelix.babylon.task.NewPsdSubmitTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

public class GetSmsCodeActivityController extends BaseController implements
		View.OnClickListener,ResultEvent {

	private Context mContext;
	private GetSmsCodeActivityView mView;
	
	public static final int EVENT_GET = 1;
	private static final int EVENT_CHANGE = 2;
	private int mEvent = 0 ;
	
	public GetSmsCodeActivityController(Context context,
			GetSmsCodeActivityView view) {
		this.mContext = context;
		this.mView = view;
		this.mView.setClick(this);
	}

	@Override
	public void onClick(View view) {
		// All four fields are read up front for every click, including the back button; only the
		// submit branch uses all of them.
		String phone = mView.getPhone();
		String code = mView.getCode();
		String newpsd = mView.getNewpsd();
		String cpsd = mView.getCpsd();
		
		switch (view.getId()) {
		case R.id.top_layout_left:
		case R.id.top_btn_left:
			mView.stopSelf();
			break;
		case R.id.gsc_btn_get:
			//判断电话号码
			if(!DataUtil.isRightPhone(phone)){
				mView.setPhoneError("请输入正确的手机号码。");
				return;
			}
			getCode();
			break;
		case R.id.gsc_btn_submit:
			//判断电话号码
			if(!DataUtil.isRightPhone(phone)){
				mView.setPhoneError("请输入正确的手机号码。");
				return;
			}
			if(TextUtils.isEmpty(code)){
				mView.setCodeError("请输入验证码。");
				return;
			}
			if(TextUtils.isEmpty(newpsd)){
				mView.setNewpsdError("请输入新密码。");
				return;
			}
			if(TextUtils.isEmpty(cpsd)){
				mView.setCpsdError("请再次输入新密码。");
				return;
			}
			if(newpsd.length()<6||newpsd.length()>16){
				mView.setNewpsdError("密码必须为6-16位。");
				return;
			}
			if(cpsd.length()<6||cpsd.length()>16){
				mView.setCpsdError("密码必须为6-16位。");
				return;
			}
			if(!cpsd.equals(newpsd)){
				mView.setCpsdError("两次密码不一致。");
				return;
			}
			submitNewpsd();
			break;
		}
	}
	
	/**
	 * 获取验证码请求
	 */
	public void getCode(){
		// Set before the request so onSuccess treats the reply as a code request.
		mEvent = EVENT_GET;
		GetSmsCodeTask task = new GetSmsCodeTask(mContext,this);
		doRequest(this, task, mContext,mView.getPhone(),"true");
	}
	/**
	 * 提交新密码
	 */
	public void submitNewpsd(){
		mEvent = EVENT_CHANGE;
		NewPsdSubmitTask task = new NewPsdSubmitTask(mContext, this);
		// Values are read from the view again at send time, which are the ones onClick has just
		// checked.
		doRequest(this, task, mContext, mView.getCode(),mView.getPhone(),mView.getNewpsd(),mView.getCpsd());
	}
	
	
	@Override
	public void onSuccess(String successResult, String requestCode) {
		switch (mEvent) {
		case EVENT_GET:
			UiUtil.dismissProDialog();
			UiUtil.showToast(mContext,"验证码已发送。");
			break;
		case EVENT_CHANGE:
			UiUtil.dismissProDialog();
			UiUtil.showToast(mContext,"修改密码成功.");
			mView.stopSelf();
			break;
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
