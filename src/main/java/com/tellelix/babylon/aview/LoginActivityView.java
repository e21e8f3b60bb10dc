/*
 * Wraps the login form, prefilling the user and password fields from stored string data when it is
 * built. Callers read the entered values, report validation problems by focusing the matching
 * field with a toast, and register one listener for login, the forgot-password link, the correlate
 * link and the back controls.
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
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.MD5Util;
import com.tellelix.babylon.util.UiUtil;

public class LoginActivityView extends BaseView 
{
	public ImageView mBtnBack;
	public RelativeLayout mLayoutBack;
	public TextView mTvTitle, mTvForget, mTvCorrelate;
	public EditText mEtUser, mEtPsd;
	public Button mBtnLogin;
	
	public LoginActivityView(Activity activity) 
	{
		super(activity);
		initViews();
	}

	public void initViews()
	{
		mBtnBack = (ImageView)mActivity.findViewById(R.id.top_btn_left);	
		mBtnBack.setImageResource(R.drawable.back_selector);
		mLayoutBack = (RelativeLayout)mActivity.findViewById(R.id.top_layout_left);
		// The back controls are INVISIBLE rather than GONE, so they keep their space in the title
		// bar while hidden.
		mLayoutBack.setVisibility(View.INVISIBLE);
		mBtnBack.setVisibility(View.INVISIBLE);
		mTvTitle = (TextView)mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setText("登入");
		mEtUser = (EditText)mActivity.findViewById(R.id.login_et_user);
		mEtPsd = (EditText)mActivity.findViewById(R.id.login_et_psd);
		mEtUser.setText(DataUtil.getSpStringData("user"));
		// The stored "psd" value is passed through MD5Util.convertMD5 before it is shown in the
		// field.
		mEtPsd.setText(MD5Util.convertMD5(DataUtil.getSpStringData("psd")));
		mBtnLogin = (Button)mActivity.findViewById(R.id.login_btn_login);
		mTvForget = (TextView)mActivity.findViewById(R.id.login_tv_forget);
		mTvCorrelate = (TextView)mActivity.findViewById(R.id.login_tv_correlate);
	}
	
	public void setUserPsd(String user, String psd)
	{
		mEtUser.setText(user);
		mEtPsd.setText(psd);
	}
	
	public String getUser()
	{
		return mEtUser.getText().toString();
	}
	
	public void setData(String name, String age, String school)
	{
		mEtPsd.setText(name);
	}
	
	public String getPsd()
	{
		return mEtPsd.getText().toString();
	}
	
	public void setUserError(String tips)
	{
		mEtUser.requestFocus();
		UiUtil.showToast(mActivity, tips);
	}
	
	public void setPsdError(String tips)
	{
		mEtPsd.requestFocus();
		UiUtil.showToast(mActivity, tips);
	}
	
	/**
	 * The back views get the listener too, even though initViews hides them.
	 */
	@Override
	public void setClick(View.OnClickListener lis) 
	{
		mBtnLogin.setOnClickListener(lis);
		mTvForget.setOnClickListener(lis);
		mBtnBack.setOnClickListener(lis);
		mLayoutBack.setOnClickListener(lis);
		mTvCorrelate.setOnClickListener(lis);
	}
}
