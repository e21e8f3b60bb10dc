/*
 * Shares a ShareBean to QZone through the Tencent SDK. share creates a Tencent instance, then on a
 * new thread converts the bean to a Bundle and calls shareToQzone. ShareUiInterface posts the
 * completed, cancel or fail outcome to the base Handler. Unlike QQPlantform, it sends no preShare
 * notice and keeps the base doLogin.
 */
package com.tool.socialtools.bean;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tool.socialtools.constants.PlantformType;

public class QZonePlantform extends BasePlantform {

    private Tencent tencent;

    public QZonePlantform(Activity cxt) {
        super(cxt);
        type = PlantformType.QZone;
    }
    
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
            // The base Handler reads the error code from arg1 and the message from obj when it
            // calls onFailShare.
            Message msg = mHandler.obtainMessage();
            msg.what = MSG_CODE.FAIL;
            msg.arg1 = arg0.errorCode;
            msg.obj = arg0.errorMessage;
            mHandler.sendMessage(msg);
        }
    };

    @Override
    public void share(final ShareBean bean) {
        super.share(bean);
        // Without an Activity the call does nothing and no listener hears about it.
        if(mContext != null){
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
            
            new Thread(new Runnable() {
                
                @Override
                public void run() {
                    // This check is repeated because release can clear the shared Activity before
                    // the thread runs.
                    if (mContext != null) {
                        Bundle params = parseToBundle(bean);
                        tencent.shareToQzone(mContext, params, ShareUiInterface);
                    }
                }
            }).start();
        }
    }
    
    /**
     * title, summary and targetUrl are put even when null. The picture URLs are added as a string
     * list only when that list is non-null.
     */
    private Bundle parseToBundle(ShareBean sharebean){
        Bundle params = new Bundle();
        
        params.putInt("req_type", 1);
        params.putString("title", sharebean.getTitle());
        params.putString("summary", sharebean.getTextMsg());
        params.putString("targetUrl", sharebean.getTargetUrl());
        if(sharebean.getPicUrls() != null)
            params.putStringArrayList("imageUrl", sharebean.getPicUrls());
        
        return params;
    }
}
