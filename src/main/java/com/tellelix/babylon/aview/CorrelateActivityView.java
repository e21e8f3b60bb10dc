/*
 * Builds the activation form, with fields for phone, code and password. The constructor finds the
 * views and titles the screen. setClick sends one listener to the login text, the submit button,
 * the back icon and its container. The getters read the current text, and each error setter
 * focuses its field and shows the message as a toast.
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

public class CorrelateActivityView extends BaseView {
	public ImageView mBtnBack;
	public RelativeLayout mLayoutBack;
	public TextView mTvTitle;
	public EditText mEtPhone;
	public EditText mEtCode;
	public EditText mEtPsd;
	public TextView mTvLogin;
	public Button mBtnCorrelate;

	public CorrelateActivityView(Activity mActivity) {
		super(mActivity);
		initViews();
	}

	/**
	 * The same listener serves four views, so the handler must tell them apart by the clicked
	 * view. The back icon and its container both mean going back.
	 */
	@Override
	public void setClick(View.OnClickListener lis) {
		mTvLogin.setOnClickListener(lis);
		mBtnCorrelate.setOnClickListener(lis);
		mBtnBack.setOnClickListener(lis);
		mLayoutBack.setOnClickListener(lis);
	}

	public void initViews() {
		mBtnBack = (ImageView) mActivity.findViewById(R.id.top_btn_left);
		mBtnBack.setImageResource(R.drawable.back_selector);
		mLayoutBack = (RelativeLayout) mActivity
				.findViewById(R.id.top_layout_left);
		mTvTitle = (TextView) mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setText("激活");
		mEtPhone = (EditText) mActivity.findViewById(R.id.correlate_et_phone);
		mEtCode = (EditText) mActivity.findViewById(R.id.correlate_et_code);
		mEtPsd = (EditText) mActivity.findViewById(R.id.correlate_et_psd);
		mTvLogin = (TextView) mActivity.findViewById(R.id.correlate_tv_login);
		mBtnCorrelate = (Button) mActivity
				.findViewById(R.id.correlate_btn_correlate);
	}

	public String getPhone() {
		return mEtPhone.getText().toString();
	}
	public String getCode() {
		return mEtCode.getText().toString();
	}
	public String getPsd() {
		return mEtPsd.getText().toString();
	}

	/**
	 * Each error setter puts the cursor on the failing field first, then shows the text as a
	 * toast; the field itself is left unmarked.
	 */
	public void setPhoneError(String error) {
		mEtPhone.requestFocus();
		UiUtil.showToast(mActivity, error);
	}
	public void setCodeError(String error) {
		mEtCode.requestFocus();
		UiUtil.showToast(mActivity, error);
	}
	public void setPsdError(String error) {
		mEtPsd.requestFocus();
		UiUtil.showToast(mActivity, error);
	}
}
