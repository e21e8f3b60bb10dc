/*
 * Base class for a login and share platform. It holds the login and share listeners, plus a
 * Handler that turns COMPLETED, CANCEL and FAIL messages into calls on the share listener, tagged
 * with this platform's type. The Activity and the auto-show flag are static, so every instance and
 * subclass uses the value last set by a constructor, bind, release or setAutoShow. Subclasses
 * override doLogin and share, while the base versions only notify listeners or do nothing.
 * onShareGridClick asks PlantformHelper.init for the picked platform and shares the bean on it.
 */
package com.tool.socialtools.bean;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.tool.socialtools.call.LoginInterface;
import com.tool.socialtools.call.OnShareGridClickListener;
import com.tool.socialtools.call.ShareInterface;
import com.tool.socialtools.constants.PlantformType;
import com.tool.socialtools.helper.PlantformHelper;

public class BasePlantform implements OnShareGridClickListener{
    protected class MSG_CODE{
        public static final int COMPLETED = 0;
        public static final int CANCEL = 1;
        public static final int FAIL = 2;
    }
    protected static final int PIC_DOWNLOAD = 0;
    protected static final int PIC_NOT_DOWNLOAD = 1;
    protected LoginInterface loginInterface;
    protected ShareInterface shareInterface;
    protected static Activity mContext;
    protected static final int THUMB_SIZE = 150;
    protected static boolean autoFlag;
    protected PlantformType type;
    
    /**
     * The no-argument Handler binds to the looper of the thread that builds the platform. Messages
     * posted from subclass worker threads therefore reach the share listener on that thread. A
     * message is dropped when no share listener is set.
     */
    protected Handler mHandler = new Handler(){
        public void dispatchMessage(Message msg) {
            
            if(msg != null && shareInterface != null){
                switch(msg.what){
                case MSG_CODE.CANCEL:
                    shareInterface.cancelShare(type);
                    break;
                case MSG_CODE.COMPLETED:
                    shareInterface.completeShare(type);
                    break;
                case MSG_CODE.FAIL:
                    // For FAIL, arg1 carries the error code and obj the message. A null obj
                    // becomes the string "null".
                    shareInterface.onFailShare(type, msg.arg1, String.valueOf(msg.obj));
                    break;
                }
            }
        };
    };
    
    public BasePlantform(Activity act) {
        super();
        // Each new instance replaces the shared Activity and resets autoFlag to true for all
        // instances. A setAutoShow call must therefore come after construction.
        mContext = act;
        type = PlantformType.DEFAULT;
        autoFlag = true;
    }
    
    /**
     * With no Activity the listener gets failLogin with code 0. Otherwise it gets preLogin.
     * Nothing is reported when no login listener is set.
     */
    public void doLogin() {
        if(mContext == null && loginInterface != null)
            loginInterface.failLogin(type, 0);
        else if(loginInterface != null)
            loginInterface.preLogin();
    }

    public void doLogout() {
    }
    
    public boolean isLogin(){
        return false;
    }

    public void setLoginInterface(LoginInterface loginInterface) {
        this.loginInterface = loginInterface;
    }
    
    public void share(ShareBean shareBean) {
    }
    
    public void setShareInterface(ShareInterface shareInterface) {
        this.shareInterface = shareInterface;
    }
    
    public void callResponse(Intent intent){}
    
    public void callRequest(Intent intent){}
    
    /**
     * Returns null when the package lookup fails.
     */
    protected String getAppName() {
        String name = null;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    mContext.getApplicationInfo().packageName, 0);
            name = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return name;
    }
    
    public static void bind(Activity cxt) {
        mContext = cxt;
    }
    
    @Override
    public void onShareGridClick(PlantformType plantform, final ShareBean bean) {
        // Passes the shared static Activity, not one tied to this instance.
        BasePlantform phelper = PlantformHelper.init(mContext, plantform);
        phelper.share(bean);
    }
    
    public static void setAutoShow(boolean isAuto){
        autoFlag = isAuto;
    }
    
    public void release(){
        // Clears the Activity for every instance. The subclasses' share and doLogin check it and
        // then skip their work.
        mContext = null;
    }
}
