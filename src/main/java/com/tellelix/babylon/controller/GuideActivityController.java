/*
 * Leaves the guide screen from its single button: it opens login when no token is stored and the
 * main screen otherwise, then closes the guide and records that it has been shown.
 */
package com.tellelix.babylon.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.GuideActivity;
import com.tellelix.babylon.activity.LoginActivity;
import com.tellelix.babylon.activity.MainActivity;
import com.tellelix.babylon.aview.GuideActivityView;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.util.DataUtil;

public class GuideActivityController extends BaseController implements
		View.OnClickListener {
	
	private Context mContext;
	private GuideActivityView mView;
	
	public GuideActivityController(Context context,GuideActivityView view){
		this.mContext=context;
		this.mView=view;
		this.mView.setGoClick(this);
	}
	
	/**
	 * mContext must be a GuideActivity because of the cast used to finish it.
	 */
	private void toWhere(){
		Intent intent = null;
		if(TextUtils.isEmpty(DataUtil.getToken())){
			intent= new Intent(mContext,LoginActivity.class);
		}else{
			intent= new Intent(mContext,MainActivity.class);
		}
		mContext.startActivity(intent);
		((GuideActivity)mContext).finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_btn_go:
			toWhere();
			// The "guide" flag is saved after navigation has been started.
			DataUtil.addSpBooleanData("guide", true);
			break;
		}
	}

}
