/*
 * Shows a blog list for one id and listens for blog-delete broadcasts only while it is in the
 * background. onPause stops voice playback and registers a BabylonReceiver tied to the controller.
 * onResume and onDestroy unregister that receiver.
 */
package com.tellelix.babylon.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.BlogListByIdActivityView;
import com.tellelix.babylon.controller.BlogListByIdActivityController;
import com.tellelix.babylon.custom.BabylonReceiver;
import com.tellelix.babylon.custom.BaseActivity;
import com.tellelix.babylon.util.VoiceUtil;

public class BlogListByIdActivity extends BaseActivity {

	private Context mContext;

	private BlogListByIdActivityController mController;
	
	BabylonReceiver mReceiver=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bloglistbyid_activity);
		mContext = this;
		mController = new BlogListByIdActivityController(this, new BlogListByIdActivityView(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		unRegBroadcast();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		VoiceUtil.stopVoice();
		regBroadcast();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegBroadcast();
	}
	/**
	 * Builds a new receiver on each pause. The one from the previous pause was already dropped by
	 * unRegBroadcast in onResume, so the normal pause/resume order keeps a single registration.
	 */
	private void regBroadcast(){
		
		mReceiver=new BabylonReceiver(mContext, mController);
		IntentFilter filter=new IntentFilter("com.tellelix.babylon.blogdelete");
		registerReceiver(mReceiver, filter);	
	
	}
	
	/**
	 * The null check and reset let onResume and onDestroy both call this in any order. Without
	 * them, unregisterReceiver would throw for a receiver that is no longer registered.
	 */
	private void unRegBroadcast(){
		if(mReceiver!=null){
			unregisterReceiver(mReceiver);
			mReceiver=null;
		}
	}

}
