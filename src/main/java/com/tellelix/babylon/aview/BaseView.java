/*
 * Base for screen view holders: keeps the owning Activity, requires click wiring and can finish
 * the activity.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.view.View;

public abstract class BaseView{
	Activity		mActivity;
	public BaseView(Activity activity) {
		mActivity=activity;
	}
	public abstract void setClick(View.OnClickListener lis);
	
	public void stopSelf(){
		mActivity.finish();
	}
}
