/*
 * Hosts the baby-activity feed screen: onCreateView inflates the layout, then onActivityCreated
 * wires a BlogFragmentController to a BlogFragmentView built on this fragment. While the fragment
 * is paused, a BabylonReceiver bound to that controller listens for the blog-delete and blog-add
 * broadcasts. It is unregistered again on resume or destroy, and voice playback is stopped on
 * pause.
 */
package com.tellelix.babylon.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.BlogFragmentView;
import com.tellelix.babylon.controller.BlogFragmentController;
import com.tellelix.babylon.custom.BabylonReceiver;
import com.tellelix.babylon.util.VoiceUtil;

/**
 * 宝贝动态fragment
 */
public class BlogFragment extends Fragment {
	BlogFragmentController mController;
	
	BabylonReceiver mReceiver = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.blog_fragment, container, false);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		mController = new BlogFragmentController(getActivity(), new BlogFragmentView(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		
		VoiceUtil.stopVoice();
		
		// Registration happens on pause, not on resume, so these broadcasts are caught only while
		// the fragment is paused.
		regBroadcast();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		unRegBroadcast();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		unRegBroadcast();
	}
	
	private void regBroadcast() {
		// One receiver is registered under two filters, and the single unregisterReceiver call
		// later removes both registrations.
		mReceiver = new BabylonReceiver(getActivity(), mController);
		IntentFilter filterDel = new IntentFilter("com.tellelix.babylon.blogdelete");
		IntentFilter filterAdd = new IntentFilter("com.tellelix.babylon.blogadd");
		
		getActivity().registerReceiver(mReceiver, filterDel);
		getActivity().registerReceiver(mReceiver, filterAdd);
	}
	
	private void unRegBroadcast() {
		// The null check makes repeated calls harmless, for example onResume followed by onDestroy
		// with no pause between them, since unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		if (mReceiver != null) {
			getActivity().unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
