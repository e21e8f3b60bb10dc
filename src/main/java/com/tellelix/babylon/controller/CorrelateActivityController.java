/*
 * Runs an activation form. It checks the phone, invitation code and password, then runs
 * CorrelateTask with them. On success it returns the phone and password to the calling activity as
 * RESULT_OK extras and closes. The back controls close the screen, and the login link opens
 * LoginActivity instead.
 */
package com.tellelix.babylon.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.LoginActivity;
import com.tellelix.babylon.aview.CorrelateActivityView;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.task.CorrelateTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

public class CorrelateActivityController extends BaseController implements ResultEvent, View.OnClickListener {

    private Context mContext;

    private CorrelateActivityView mView;

    public CorrelateActivityController (Context context, CorrelateActivityView view) {
        this.mContext = context;
        this.mView = view;
        this.mView.setClick(this);
    }

    /**
     * Arguments reach the task in the order phone, code, password; the result arrives through this
     * controller's ResultEvent callbacks.
     */
    public void correlate (String phone, String code, String psd) {
        CorrelateTask task = new CorrelateTask(mContext, this);
        doRequest(this, task, mContext, phone, code, psd);
    }

    @Override
    public void onSuccess (String successResult, String requestCode) {
        UiUtil.dismissProDialog();
        UiUtil.showToast(this.mContext, "激活成功。");
        System.out.println("successResult = " + successResult);
        Intent intent = new Intent();
        Bundle b = new Bundle();
        // The returned "phone" and "psd" extras are read from the view again at success time, for
        // the caller to use.
        b.putString("phone", mView.getPhone());
        b.putString("psd", mView.getPsd());
        intent.putExtras(b);
        ((Activity)mContext).setResult(Activity.RESULT_OK, intent);
        this.mView.stopSelf();
    }

    @Override
    public void onFail (String failResult, String requestCode) {
        UiUtil.dismissProDialog();
        UiUtil.showToast(mContext, UiUtil.getFailStr(failResult));
    }

    @Override
    public void netError (String requestCode) {
        UiUtil.dismissProDialog();
        UiUtil.showToast(mContext, R.string.net_error);
    }

    @Override
    public void onClick (View v) {
        // All three fields are read on every click, including back and login, though only the
        // activate button uses them.
        String phoneStr = mView.getPhone();
        String codeStr = mView.getCode();
        String psdStr = mView.getPsd();

        switch (v.getId()) {
            case R.id.top_layout_left:
            case R.id.top_btn_left:
                // 返回
                mView.stopSelf();
                break;
            case R.id.correlate_tv_login:
                // 登录
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
                mView.stopSelf();
                break;
            case R.id.correlate_btn_correlate:
                // 激活
                if (!DataUtil.isRightPhone(phoneStr)) {
                    mView.setPhoneError("请输入正确的手机号码。");
                } else if (TextUtils.isEmpty(codeStr)) {
                    mView.setCodeError("请输入邀请码。");
                } else if (TextUtils.isEmpty(psdStr)) {
                    mView.setPsdError("请输入密码。");
                } else if (psdStr.length() < 6 || psdStr.length() > 16) {
                    mView.setPsdError("密码必须为6-16位。");
                } else {
                    // The progress dialog shown here is dismissed in each of the three callbacks.
                    UiUtil.showProDialog(this.mContext, "");
                    correlate(phoneStr, codeStr, psdStr);
                }
                break;
            default:
                break;
        }
    }

}
