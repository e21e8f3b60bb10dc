/*
 * Hosts the course screen: onActivityCreated builds a CurriculumFragmentView and a
 * CurriculumFragmentController, and later calls work on the view's current CourseBean. Results
 * from the booking and course-info screens are copied into that bean, and then the view is
 * refreshed. A BabylonReceiver for blog-delete broadcasts is registered while the fragment is
 * paused and dropped on resume or destroy, and destroying the fragment clears
 * Common.InitializationDataComplete.
 */
package com.tellelix.babylon.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.CurriculumFragmentView;
import com.tellelix.babylon.bean.CourseBean;
import com.tellelix.babylon.constant.Common;
import com.tellelix.babylon.controller.CurriculumFragmentController;
import com.tellelix.babylon.custom.BabylonReceiver;

/**
 * 课程fragment
 */
public class CurriculumFragment extends Fragment {

	private CurriculumFragmentController mController;
	private Context mContext;
	private CurriculumFragmentView mView;
	
	BabylonReceiver mReceiver = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i("curxxx", "onCreateView");
		View v = inflater.inflate(R.layout.curriculum_fragment, container, false);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.i("curxxx", "onActivityCreated");
		mContext = getActivity();
		mView = new CurriculumFragmentView(getActivity(), this);
		mController = new CurriculumFragmentController(mContext, mView);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("curxxx", "onResume");
		
		unRegBroadcast();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Log.i("curxxx", "onPause");
		
		regBroadcast();
	}
	
	/**
	 * Valid only after onActivityCreated, because mView is null before then.
	 */
	public void setBean(CourseBean c){
		mView.setmCourseBean(c);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Canceled or failed results leave the bean untouched.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		// 4: course booking (7: from CourseSelectDialog), 3: course info
		if ((requestCode == 4 || requestCode == 7) && resultCode == Activity.RESULT_OK) {
			// Both the booked flag and the count are overwritten. Missing extras default to false
			// and 0, so a result without them marks the course as unbooked with zero bookings.
			if(mView.getmCourseBean() != null && data != null){
				boolean booked = data.getBooleanExtra("booked", false);
				int bookedCount = data.getIntExtra("booked_count", 0);
				
				mView.getmCourseBean().IsBooked = booked;
				mView.getmCourseBean().setBookedCount(bookedCount);

				mView.refreshView();
			}

		} else if (requestCode == 3) {
			if(mView.getmCourseBean() != null && data != null){
				// -1 stands for an absent extra, so only values the returning screen set are
				// applied. For example, checkedCount 5 sets the checked-in count, while any paipai
				// value other than -1 sets IfBlog to true.
				int checked = data.getIntExtra("checkedCount", -1);
				int paipai = data.getIntExtra("paipai", -1);
				if(checked != -1){
					mView.getmCourseBean().setCheckedInCount(checked);
				}
				if(paipai != -1){
					mView.getmCourseBean().IfBlog = true;
				}
				mView.refreshView();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("curxxx", "onDestroy");
		// The shared flag is cleared here, so any code reading it after this fragment is destroyed
		// sees false.
		Common.InitializationDataComplete = false;
		
		unRegBroadcast();
	}

	/**
	 * Only the blog-delete action is registered here, unlike the blog screen, which also listens
	 * for blog-add.
	 */
	private void regBroadcast() {
		mReceiver = new BabylonReceiver(getActivity(), mController);
		IntentFilter filterDel = new IntentFilter("com.tellelix.babylon.blogdelete");
		
		getActivity().registerReceiver(mReceiver, filterDel);
	}
	
	private void unRegBroadcast() {
		if (mReceiver != null) {
			getActivity().unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}
}
