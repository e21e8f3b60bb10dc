/*
 * Runs the launch screen. It closes any open shared database instance, waits two seconds on a
 * timer thread, then picks the next screen from the stored guide flag, token, role and kid, and
 * finishes the welcome activity. It also prints whether the app is debuggable.
 */
package com.tellelix.babylon.controller;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.tellelix.babylon.activity.ChooseOneKidActicity;
import com.tellelix.babylon.activity.ChooseStatusActivity;
import com.tellelix.babylon.activity.GuideActivity;
import com.tellelix.babylon.activity.LoginActivity;
import com.tellelix.babylon.activity.WelcomeActivity;
import com.tellelix.babylon.aview.WelcomeActivityView;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.database.DatabaseManager;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivityController extends BaseController {
    private Context mContext;
    
    public WelcomeActivityController(Context context, WelcomeActivityView view) {
        mContext = context;
        
        // The shared instance is closed and its static field cleared only when one exists.
        if(DatabaseManager.mDatabaseManager != null) {
        	DatabaseManager.getInstance().close();
        	DatabaseManager.mDatabaseManager = null;
        }
        
        // The timer is cancelled inside its own task, so its thread ends after the single run.
        final Timer timer = new Timer();
        // The task runs once on the Timer's own thread after 2000 ms, not on the main thread. The
        // thread then ends, and a screen the user has already left routes nowhere.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // The cast requires the context passed in to be the WelcomeActivity itself.
                if (!((WelcomeActivity) mContext).isFinishing()) {
                    toWhere();
                }
            }
        }, 2000L);

        System.out.println("============================="+isApkDebugable(mContext));
    }

    /**
     * Reads the FLAG_DEBUGGABLE bit of the application's flags. Any exception while reading it
     * yields false.
     */
    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return false;
    }

    
    /**
     * The checks run in order: guide not yet seen, then missing token, then missing role, then
     * role "0", then role "1". Role "1" with a kid that is empty or "0" goes to the kid chooser,
     * otherwise to the main screen. Any other role value opens nothing, but the welcome activity
     * is still finished.
     */
    private void toWhere() {
        if (!DataUtil.getGuide()) {       
            UiUtil.toWhere(mContext, GuideActivity.class); 
            
        } else if (TextUtils.isEmpty(DataUtil.getToken())) {
            UiUtil.toWhere(mContext, LoginActivity.class);
            
        } else if (TextUtils.isEmpty(DataUtil.getRole())) {
            UiUtil.toWhere(mContext, ChooseStatusActivity.class);
            
        } else if ("0".equals(DataUtil.getRole())) {
                UiUtil.toMain(mContext);
            
        } else if("1".equals(DataUtil.getRole())) {
            if(TextUtils.isEmpty(DataUtil.getKid()) || "0".equals(DataUtil.getKid())){
                UiUtil.toWhere(mContext, ChooseOneKidActicity.class);
            } else {
            	UiUtil.toMain(mContext);
            }
        }
        
        ((WelcomeActivity) mContext).finish();
    }
    
    
}
