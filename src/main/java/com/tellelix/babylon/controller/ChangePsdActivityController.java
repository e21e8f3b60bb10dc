/*
 * Validates and submits a password change. A submit click checks the old, new and confirm fields
 * in a fixed order, showing one error at a time, and only if all pass calls changePsd. That sends
 * ChangePsdTask with the three values and the stored token. The result callbacks dismiss the
 * progress dialog and show a toast; only success closes the screen.
 */
package com.tellelix.babylon.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.ChangePsdActivityView;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.task.ChangePsdTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

public class ChangePsdActivityController extends BaseController implements
        View.OnClickListener, ResultEvent {
	
	private Context mContext;
	
	private ChangePsdActivityView mView;
	
	public ChangePsdActivityController(Context context ,ChangePsdActivityView view) {
		this.mContext = context;
		this.mView = view;
		mView.setClick(this);
	}
	
	@Override
	public void onClick(View v) {
		// The fields are read on every click, the back buttons included.
		String oldpsd = mView.getOldpsd();
        String newpsd = mView.getNewpsd();
        String cpsd = mView.getCpsd();
		switch (v.getId()) {
		case R.id.cp_btn_submit: 
			// The first failing check wins, e.g. a five-character old password shows the length
			// error even if the confirmation also differs.
			if (TextUtils.isEmpty(oldpsd)) {
				mView.setOldpsdError("请输入旧密码。");
			}else if (TextUtils.isEmpty(newpsd)) {
				mView.setNewpsdError("请输入新密码。");
			}else if (TextUtils.isEmpty(cpsd)) {
				mView.setCpsdError("请再次输入新密码。");
			}else if(oldpsd.length() < 6 || oldpsd.length() > 16){
        		mView.setOldpsdError("密码必须为6-16位。");
        	}else if(newpsd.length() < 6 || newpsd.length() > 16){
        		mView.setNewpsdError("密码必须为6-16位。");
        	}else if(cpsd.length() < 6 || cpsd.length() > 16){
        		mView.setCpsdError("密码必须为6-16位。");
        	}else if (!cpsd.equals(newpsd)) {
				mView.setCpsdError("两次密码不一致。");
			}else{
				changePsd();
			}
			break;

		case R.id.top_layout_left:
        case R.id.top_btn_left:
            mView.stopSelf();
            break;
		}
	}

	public void changePsd() {
        ChangePsdTask task = new ChangePsdTask(mContext, this);
        // The values are read again from the view, not taken from the validated locals.
        doRequest(this, task, mContext, mView.getOldpsd(), mView.getNewpsd(),
                mView.getCpsd(), DataUtil.getToken());
	}
	
	@Override
	public void onSuccess(String successResult, String requestCode) {
		UiUtil.dismissProDialog();
        UiUtil.showToast(mContext, "修改密码成功.");
        mView.stopSelf();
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

}
