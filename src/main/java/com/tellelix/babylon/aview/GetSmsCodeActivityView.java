/*
 * Wraps the password recovery form: a phone field, an SMS code field, a new password field and a
 * confirmation field, plus get-code and submit buttons. Callers read the four strings through the
 * getters. They report a validation problem through the matching error method, which focuses that
 * field and shows the message as a toast.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.util.UiUtil;

public class GetSmsCodeActivityView extends BaseView 
{
	public ImageView mBtnBack;
	public RelativeLayout mLayoutBack;
	public TextView mTvTitle;
	public EditText mEtPhone, mEtCode, mEtNewpsd, mEtCpsd;
	public Button mBtnGet, mBtnSubmit;
	
	public GetSmsCodeActivityView(Activity activity) 
	{
		super(activity);
		initViews();
	}

	/**
	 * Sets the back icon and a fixed title, then looks up the form fields. All lookups go through
	 * the activity, so its layout must be set first.
	 */
	public void initViews()
	{
		mBtnBack = (ImageView)mActivity.findViewById(R.id.top_btn_left);	
		mBtnBack.setImageResource(R.drawable.back_selector);
		mLayoutBack = (RelativeLayout)mActivity.findViewById(R.id.top_layout_left);
		mTvTitle = (TextView)mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setText("找回密码");
		mEtPhone = (EditText)mActivity.findViewById(R.id.gsc_et_phone);
		mEtCode = (EditText)mActivity.findViewById(R.id.gsc_et_code);
		mBtnGet = (Button)mActivity.findViewById(R.id.gsc_btn_get);
		mBtnSubmit = (Button)mActivity.findViewById(R.id.gsc_btn_submit);
		mEtNewpsd = (EditText)mActivity.findViewById(R.id.gsc_et_newpsd);
		mEtCpsd = (EditText)mActivity.findViewById(R.id.gsc_et_cpsd);
	}
	
	public String getPhone()
	{
		return mEtPhone.getText().toString();
	}
	
	public String getNewpsd()
	{
		return mEtNewpsd.getText().toString();
	}
	
	public String getCpsd()
	{
		return mEtCpsd.getText().toString();
	}
	
	public String getCode()
	{
		return mEtCode.getText().toString();
	}
	
	/**
	 * Each error method moves focus before showing the toast, so the user lands on the field that
	 * failed.
	 */
	public void setNewpsdError(String tips)
	{
		mEtNewpsd.requestFocus();
		UiUtil.showToast(mActivity, tips);
	}
	
	public void setCpsdError(String tips)
	{
		mEtCpsd.requestFocus();
		UiUtil.showToast(mActivity, tips);
	}
	
	public void setPhoneError(String tips)
	{
		mEtPhone.requestFocus();
		UiUtil.showToast(mActivity, tips);
	}
	
	public void setCodeError(String tips)
	{
		mEtCode.requestFocus();
		UiUtil.showToast(mActivity, tips);
	}
	
	/**
	 * Back button and back area share the listener, so either tap reaches the same handler.
	 */
	@Override
	public void setClick(View.OnClickListener lis) 
	{
		mBtnBack.setOnClickListener(lis);
		mBtnSubmit.setOnClickListener(lis);
		mBtnGet.setOnClickListener(lis);
		mLayoutBack.setOnClickListener(lis);
	}
}
