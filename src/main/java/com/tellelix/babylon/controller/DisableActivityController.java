/*
 * Fills a notice screen whose single button clears the initialization-complete flag and returns to
 * MainActivity.
 */
package com.tellelix.babylon.controller;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.MainActivity;
import com.tellelix.babylon.aview.DisableActivityView;
import com.tellelix.babylon.constant.Common;
import com.tellelix.babylon.custom.BaseController;

public class DisableActivityController extends BaseController implements View.OnClickListener{
	private Context mContext;
	private DisableActivityView mView;
	public DisableActivityController(Context context,
			DisableActivityView view) {
		this.mContext = context;
		this.mView = view;
		mView.setContent();
		mView.setClick(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.disable_btn_go:
			// Clearing the flag before returning makes it false again when MainActivity starts.
			Common.InitializationDataComplete = false;
			Intent intent = new Intent(mContext, MainActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainActivity in
			// the task.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);
			break;
		}
	}
}
