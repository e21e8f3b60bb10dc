/*
 * Wraps the password-change screen's widgets for its activity. The constructor looks up every view
 * through initViews and sets the back icon and title text. setClick routes one listener to the
 * back icon, its container and the submit button. The getters read the three text fields, and each
 * error setter moves focus to its field and shows the message as a toast.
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

public class ChangePsdActivityView extends BaseView{
	public ImageView mBtnBack;
	public RelativeLayout mLayoutBack;
	public TextView mTvTitle;
	public EditText mEtOldpsd;
	public Button mBtnSubmit;
	public EditText mEtNewpsd;
	public EditText mEtCpsd;

	public ChangePsdActivityView(Activity mActivity) {
		super(mActivity);
		initViews();
	}

	@Override
	public void setClick(View.OnClickListener lis) {
		mBtnBack.setOnClickListener(lis);
		mBtnSubmit.setOnClickListener(lis);
		mLayoutBack.setOnClickListener(lis);
	}

	/**
	 * Call this only after the activity has set its layout, because the constructor runs it at
	 * once. If a view id is not found, findViewById returns null and the setImageResource or
	 * setText call that follows throws.
	 */
	public void initViews() {
		mBtnBack = (ImageView) mActivity.findViewById(R.id.top_btn_left);
		mBtnBack.setImageResource(R.drawable.back_selector);
		mLayoutBack = (RelativeLayout) mActivity
				.findViewById(R.id.top_layout_left);
		mTvTitle = (TextView) mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setText("修改密码");
		mEtOldpsd = (EditText) mActivity.findViewById(R.id.cp_et_old);
		mBtnSubmit = (Button) mActivity.findViewById(R.id.cp_btn_submit);
		mEtNewpsd = (EditText) mActivity.findViewById(R.id.cp_et_newpsd);
		mEtCpsd = (EditText) mActivity.findViewById(R.id.cp_et_cpsd);
	}

	/**
	 * Each getter reads the field's text at the moment of the call, so validation sees what the
	 * user has typed so far.
	 */
	public String getOldpsd() {
		return mEtOldpsd.getText().toString();
	}
	public String getNewpsd() {
		return mEtNewpsd.getText().toString();
	}
	public String getCpsd() {
		return mEtCpsd.getText().toString();
	}

	/**
	 * Focus moves to the field before the toast, so the cursor is on the input the message refers
	 * to; nothing is drawn on the field itself.
	 */
	public void setOldpsdError(String error) {
		mEtOldpsd.requestFocus();
		UiUtil.showToast(mActivity, error);
	}
	public void setNewpsdError(String error) {
		mEtNewpsd.requestFocus();
		UiUtil.showToast(mActivity, error);
	}
	public void setCpsdError(String error) {
		mEtCpsd.requestFocus();
		UiUtil.showToast(mActivity, error);
	}

}
