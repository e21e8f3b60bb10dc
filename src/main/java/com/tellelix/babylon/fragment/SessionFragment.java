/*
 * Hosts the conversation list and keeps it current: the controller reloads sessions on resume and
 * whenever the fragment becomes shown. A receiver for the message-received action, registered in
 * onActivityCreated and removed in onDestroy, reloads the list when the fragment is visible and
 * otherwise asks MainActivity to show a notice. Showing the fragment hides that notice again, and
 * mHidden carries visibility from the lifecycle callbacks to the receiver.
 */
package com.tellelix.babylon.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.MainActivity;
import com.tellelix.babylon.aview.SessionFragmentView;
import com.tellelix.babylon.controller.SessionFragmentController;

/**
 * 会话fragment
 *
 */
public class SessionFragment extends Fragment {
	private SessionFragmentController mController;
	private Context mContext;
    /**
     * Starts as true, so a broadcast that arrives before the first onResume only raises the
     * notice.
     */
    private boolean mHidden = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.session_fragment, container, false);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity();
		mController = new SessionFragmentController(mContext, new SessionFragmentView(getActivity()));

		IntentFilter filter = new IntentFilter();  
		filter.addAction("com.tellelix.babylon.message.received");  
		// The priority only affects ordering when the action is sent as an ordered broadcast.
		filter.setPriority(100);  
		mContext.registerReceiver(mMessageReceiver, filter);
	}

	@Override
	public void onResume() {
		super.onResume();
		mController.loadSessions();
		mHidden = isHidden();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Pairs with the registration in onActivityCreated and uses the same context.
		mContext.unregisterReceiver(mMessageReceiver);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		
		mHidden = hidden;
		
		if(hidden == false && mController != null){
			// The cast assumes the host activity is MainActivity; the receiver below makes the
			// same assumption.
			MainActivity mainActivity = (MainActivity)getActivity();
			mainActivity.setNotice("", View.INVISIBLE);
			
			mController.loadSessions();
		}
    }
	
	private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {  
		   
		@Override  
		public void onReceive(Context context, Intent intent) {
			// A null controller also falls through to the notice branch, so no reload is attempted
			// before onActivityCreated.
			if(mHidden == false && mController != null){
				mController.loadSessions();
			}else{
				MainActivity mainActivity = (MainActivity)getActivity();
				mainActivity.setNotice("", View.VISIBLE);
			}
		}
		
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
