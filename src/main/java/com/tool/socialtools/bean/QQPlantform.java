/*
 * Logs in and shares to QQ through the Tencent SDK. doLogin runs the base listener check, loads
 * the saved openid and token into a new Tencent instance, and starts SSO or plain login. This
 * object is the IUiListener that passes the login result to the login listener. share builds a
 * QQShare from a QQAuth token, calls preShare, and on a new thread turns the ShareBean into the
 * SDK's Bundle and sends it. ShareUiInterface posts the share outcome to the base Handler, which
 * calls the share listener.
 */
package com.tool.socialtools.bean;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tool.socialtools.constants.PlantformType;
import com.tool.socialtools.utils.SharedPreferencesUtil;

public class QQPlantform extends BasePlantform implements IUiListener{
    
    private Tencent mTencent;
    
    private QQAuth mQQAuth;
    private QQShare mQQShare;
    private SharedPreferencesUtil sp;
    
    public QQPlantform(Activity cxt) {
        super(cxt);
        type = PlantformType.QQ;
    }
    
    
    /**
     * SDK share callbacks do not touch the listener directly. They post to mHandler so the
     * listener runs on the Handler's thread, and a failure passes its code in arg1 and its message
     * in obj.
     */
    protected IUiListener ShareUiInterface = new IUiListener() {
        
        @Override
        public void onComplete(Object arg0) {
            Message msg = mHandler.obtainMessage();
            msg.what = MSG_CODE.COMPLETED;
            mHandler.sendMessage(msg);
        }
        
        @Override
        public void onCancel() {
            Message msg = mHandler.obtainMessage();
            msg.what = MSG_CODE.CANCEL;
            mHandler.sendMessage(msg);
        }
        
        @Override
        public void onError(UiError arg0) {
            Message msg = mHandler.obtainMessage();
            msg.what = MSG_CODE.FAIL;
            msg.arg1 = arg0.errorCode;
            msg.obj = arg0.errorMessage;
            mHandler.sendMessage(msg);
        }
    };
    
    @Override
    public void doLogin() {
        // The base call sends preLogin first. Without an Activity it sends failLogin, and the
        // block below is skipped.
        super.doLogin();
        
        if(mContext != null){
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
            
            // Any failure while reading the saved values is swallowed, and login goes on without
            // them. Missing keys default to empty strings.
            try{
                if(sp == null)
                    sp = SharedPreferencesUtil.getInstance(mContext);
                mTencent.setOpenId(sp.getString("openid", ""));
                mTencent.setAccessToken(sp.getString("access_token", ""), sp.getString("expires_in", ""));
            }catch(Exception e){
            }
            
            // Login uses SSO when the SDK reports support for it and otherwise falls back to
            // login. Both report back through this object's onComplete, onCancel and onError.
            boolean ssoSupported = mTencent.isSupportSSOLogin(mContext);
            if(ssoSupported){
                mTencent.loginWithOEM(mContext, "all", this, "10000144", "10000144", "xxxx");
            }else{
                mTencent.login(mContext, "all", this);
            }
        }
    }
    
    @Override
    public void onCancel() {
        if(loginInterface != null)
            loginInterface.cancelLogin(type);
    }

    @Override
    public void onComplete(Object arg0) {
        // The result argument is not read. openid and token come back from mTencent after the SDK
        // has filled them.
        if(loginInterface != null)
            loginInterface.sucLogin(type, mTencent.getOpenId(), mTencent.getAccessToken());
    }

    @Override
    public void onError(UiError arg0) {
        if(loginInterface != null)
            loginInterface.failLogin(type, arg0.errorCode, arg0.errorMessage);
    }
    
    @Override
    public void share(final ShareBean bean) {
        super.share(bean);
        
        // Without an Activity nothing happens, and no share listener is called.
        if(mContext != null){
            mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", mContext);
            mQQShare = new QQShare(mContext, mQQAuth.getQQToken());
            
            if(shareInterface != null)
                shareInterface.preShare(type);
            
            new Thread(new Runnable() {
                
                @Override
                public void run() {
                    // The Activity is checked again on the worker thread because release may have
                    // cleared it after the thread started.
                    if(mContext != null){
                        Bundle params = parseToBundle(bean);
                        mQQShare.shareToQQ(mContext, params, ShareUiInterface);
                    }
                }
            }).start();
        }
    }
    
    /**
     * title, targetUrl and imageLocalUrl are put only when non-empty. imageUrl is always put, as
     * an empty string when there is no picture URL. summary and appName are always put, even when
     * null.
     */
    private Bundle parseToBundle(ShareBean sharebean){
        Bundle params = new Bundle();
        
        if(!TextUtils.isEmpty(sharebean.getTitle()))
            params.putString("title", sharebean.getTitle());
        if(!TextUtils.isEmpty(sharebean.getTargetUrl()))
            params.putString("targetUrl", sharebean.getTargetUrl());
        if(!TextUtils.isEmpty(sharebean.getPicUrl()))
            params.putString("imageUrl", sharebean.getPicUrl());
        else
            params.putString("imageUrl", new String());
        if(!TextUtils.isEmpty(sharebean.getPicPath()))
            params.putString("imageLocalUrl", sharebean.getPicPath());
        params.putString("summary", sharebean.getTextMsg());
        params.putString("appName", getAppName());
        
        params.putInt("req_type", 1);
        params.putInt("cflag", 2);
        
        return params;
    }
}
