/*
 * Handles the settings screen: going back, changing the password, checking for updates, the
 * notification-time popup, clearing the cache and logging out. A switch listener stores the
 * class-notification preference. Cache clearing deletes files on a background thread and returns
 * to the UI thread to close the progress dialog opened before it. The network callbacks only
 * dismiss that dialog.
 */
package com.tellelix.babylon.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.ChangePsdActivity;
import com.tellelix.babylon.activity.LoginActivity;
import com.tellelix.babylon.aview.SettingActivityView;
import com.tellelix.babylon.constant.Common;
import com.tellelix.babylon.custom.AppManager;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.custom.UpdateManager;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;
import com.tellelix.babylon.xmpp.ServiceManager;

public class SettingActivityController extends BaseController implements
		ResultEvent, View.OnClickListener {
	private Context mContext;
	private SettingActivityView mView;
	private ArrayAdapter<String> timeAdapter = null;
	/**
	 * The two choices behind timeAdapter.
	 */
	private String[] timeArray = { "1", "2" };

	public SettingActivityController(Context context, SettingActivityView view) {
		mContext = context;
		mView = view;
		mView.setOnClick(this);
		mView.setSwitchClick(mSwitchCheck);
		timeAdapter = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_spinner_item, timeArray);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_layout_left:
			((Activity) mContext).finish();
			break;
		case R.id.layout_my_change:
			System.out.println("layout_my_change");
			UiUtil.toWhere(mContext, ChangePsdActivity.class);
			break;
		case R.id.layout_on_update:
			UpdateManager.getUpdateManager().checkAppUpdate(mContext, true);
			break;
		case R.id.layout_notificationtime:
			mView.showTimePopupWindow();
			break;
		case R.id.layout_clear:
			clearCache(Common.MAINDIR_PATH);
			break;
		// Logout happens only when the positive button is pressed; the negative button just closes
		// the dialog.
		case R.id.btn_out:
			Dialog dialog = new AlertDialog.Builder(mContext)
					.setTitle("退出程序！").setMessage("您确定要退出吗?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Logging out clears all preferences and the loaded timetable data,
							// and opens LoginActivity with CLEAR_TOP. It then finishes every
							// tracked activity, stops the service manager and closes this screen.
							DataUtil.clearSp();
							Common.InitializationDataComplete = false;
							Intent intent = new Intent(mContext,
									LoginActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							mContext.startActivity(intent);
							AppManager.getAppManager().finishAllActivity();
							ServiceManager.getInstance().stopService();
							((Activity) mContext).finish();
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					}).create();// 创建对话框

			dialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * The progress dialog is shown on the calling thread before the thread starts. Deletion runs
	 * off the main thread, and the dismissal is posted back with runOnUiThread because dialogs
	 * have to be changed on the UI thread.
	 */
	public void clearCache(final String dirPath) {
		UiUtil.showProDialog(mContext, "");
		new Thread(new Runnable() {

			@Override
			public void run() {
				DataUtil.delDirs(dirPath);

				((Activity) mContext).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						UiUtil.dismissProDialog();
					}
				});

			}
		}).start();
	}

	@Override
	public void netError(String action) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, R.string.net_error);
	}

	/**
	 * Each toggle is written to the "classnotification" preference at once. Field initializers run
	 * before the constructor body, so this listener already exists when the constructor passes it
	 * to setSwitchClick.
	 */
	CompoundButton.OnCheckedChangeListener mSwitchCheck = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			DataUtil.addSpBooleanData("classnotification", isChecked);
		}
	};

	@Override
	public void onSuccess(String result, String action) {
		UiUtil.dismissProDialog();
	}

	@Override
	public void onFail(String message, String action) {
		UiUtil.dismissProDialog();
	}
}
