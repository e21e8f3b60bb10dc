/*
 * Shows a course's detail through a controller and a view object created in onCreate, and passes
 * results from child screens back to its own caller. When the public static mRefresh flag is set,
 * onResume asks the controller to reload the course detail once. While the screen is paused, a
 * BabylonReceiver built around the controller listens for delete broadcasts.
 */
package com.tellelix.babylon.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.TeacherCourseDetailActivityView;
import com.tellelix.babylon.controller.TeacherCourseDetailActivityController;
import com.tellelix.babylon.custom.BabylonReceiver;
import com.tellelix.babylon.custom.BaseActivity;

/**
 * Course detail screen. The delete receiver is registered in onPause and removed in onResume, so
 * "com.tellelix.babylon.blogdelete" broadcasts are only heard while this screen is in the background.
 */
public class TeacherCourseDetailActivity extends BaseActivity {

	/*for 拍拍 刷新 onResume*/
	public static boolean mRefresh = false;
	
	/**
	 * Null whenever no receiver is registered; unRegBroadcast depends on this, since
	 * unregisterReceiver throws for a receiver that is not registered.
	 */
	BabylonReceiver mReceiver = null;
	
	private TeacherCourseDetailActivityController mController;
	

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_course_detail_activity);

		mController = new TeacherCourseDetailActivityController(this, new TeacherCourseDetailActivityView(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// for 拍拍 刷新
		if (mRefresh) {
			// The reload runs once, and the flag is cleared so later resumes skip it until the
			// flag is set again.
			mController.requestCourseDetailData();
			mRefresh = false;
		}
		
		unRegBroadcast();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes a receiver left from the last onPause so it is not leaked when the screen is
		// destroyed.
		unRegBroadcast();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result carrying data is handled: the paipai extra (false if absent) goes onto
		// the course bean, a paipai extra is put on the result intent, and that intent becomes
		// this screen's own result.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				boolean paipai = data.getBooleanExtra("paipai", false);
				if(mController.getCourseBean() != null){
					mController.getCourseBean().setIfBlog(paipai);
				}
				if(mController.getResultIntent() != null){
					mController.getResultIntent().putExtra("paipai", 1);
				}
				setResult(RESULT_OK, mController.getResultIntent());
			}
		}
	}
	
	private void regBroadcast() {
		// A new receiver is built on every pause and given the controller; the previous one was
		// cleared in onResume.
		mReceiver = new BabylonReceiver(this, mController);
		// 监听删除广播
		IntentFilter filterDel = new IntentFilter("com.tellelix.babylon.blogdelete");
		registerReceiver(mReceiver, filterDel);
	}

	private void unRegBroadcast() {
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		regBroadcast();
	}
}
