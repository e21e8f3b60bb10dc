/*
 * Receives callbacks from the WeChat SDK. The IWXAPI made in onCreate parses each intent and calls
 * onReq for a request that starts in WeChat, or onResp for the result of a request this app sent.
 * onResp shows a toast with the auth code when the response type is 1, then a toast chosen by the
 * error code, and finishes the activity. onReq never calls finish.
 */
package com.tool.socialtools.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tool.socialtools.R;

public class WXEntryCallbackActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that a later getIntent returns it instead of the intent the
        // activity was created with.
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    public void onReq(BaseReq req) {
        // Type 3 is cast to GetMessageFromWX.Req and type 4 to ShowMessageFromWX.Req before each
        // goes to its hook. Type 6 only shows a toast, and every other type is ignored.
        switch (req.getType()) {
            case 3:
                goToGetMsg((GetMessageFromWX.Req) req);
                return;
            case 4:
                goToShowMsg((ShowMessageFromWX.Req) req);
                return;
            case 6:
                Toast.makeText(this, R.string.launch_from_wx, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }

    public void onResp(BaseResp resp) {
        int result = 0;

        // Only a response of type 1 is cast to SendAuth.Resp. Any other type goes straight to the
        // error-code toast.
        if (resp.getType() == 1) {
            SendAuth.Resp sendResp = (SendAuth.Resp) resp;
            String code = sendResp.code;

            Toast.makeText(this, "code = " + code, Toast.LENGTH_SHORT).show();
        }

        // Each of the three known codes maps to its own string, and every other code, including an
        // unlisted failure, shows the unknown message.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }

        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * These hooks are empty and protected, so the two message requests do nothing unless a
     * subclass overrides them.
     */
    protected void goToGetMsg(GetMessageFromWX.Req req) {
        
    }
    
    protected void goToShowMsg(ShowMessageFromWX.Req req) {
        
    }
}
