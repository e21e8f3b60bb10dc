/*
 * Holds static UI helpers that show toasts, a non-cancelable progress dialog and status-bar
 * notifications, start activities, load images with placeholders, and read error text from failure
 * JSON. Two static fields hold state across calls. mToast is reused by both showToast overloads,
 * and mProgressDialog is opened by showProDialog and closed only through dismissProDialog. Every
 * method must run on the UI thread wherever it touches views, dialogs or toasts.
 */
package com.tellelix.babylon.util;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.MainActivity;
import com.tellelix.babylon.bean.ErrorBean;
import com.tellelix.babylon.constant.Common;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * UI相关的工具类
 * */
public class UiUtil {

	/**
	 * One shared Toast, so rapid calls replace the text instead of queuing. It keeps the
	 * application context of the first call, not its activity.
	 */
	public static Toast mToast;
	/**
	 * Holds the dialog most recently created by showProDialog, which is tied to the context passed
	 * into that call.
	 */
	public static Dialog mProgressDialog;

	/**
	 * 显示Toast
	 * */
	public static void showToast(Context context, String msg) {
		if (mToast == null) {
			mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(msg);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	/**
	 * 显示Toast
	 * */
	public static void showToast(Context context, int resId) {
		if (mToast == null) {
			mToast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(resId);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	public static void showProDialog(Context context, String msg) {
		// A new dialog is created only when none is showing, so repeated calls keep the dialog
		// that is already open.
		if (mProgressDialog == null || !mProgressDialog.isShowing()) {
			mProgressDialog = new Dialog(context, R.style.progress_dialog);
			// Because the dialog cannot be canceled, the back key does not close it, and it stays
			// open until dismissProDialog is called.
			mProgressDialog.setCancelable(false);
			mProgressDialog.setContentView(R.layout.progressbar);
			mProgressDialog.show();
		}
	}

	public static void dismissProDialog() {
		// Any exception from dismiss is swallowed, so callers can call this without checking state
		// first.
		try {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 跳转到主页面
	 * 
	 * @param c
	 */
	public static void toMain(Context c) {
		Intent intent = new Intent(c, MainActivity.class);
		c.startActivity(intent);
	}

	/**
	 * 跳转到制定页面
	 * 
	 * @param c
	 * @param cls
	 */
	public static void toWhere(Context c, Class cls) {
		Intent intent = new Intent(c, cls);
		c.startActivity(intent);
	}

	/**
	 * 跳转到制定页面
	 * 
	 * @param c
	 * @param cls
	 * @param b
	 */
	public static void toWhere(Context c, Class cls, Bundle b) {
		Intent intent = new Intent(c, cls);
		intent.putExtras(b);
		c.startActivity(intent);
	}

	/**
	 * 显示通知
	 * 
	 * @param context
	 * @param intent
	 * @param noId
	 * @param title
	 * @param content
	 */
	
	@SuppressWarnings("deprecation")
	public static void showNotification(Context context, Intent intent, int noId, String title, String content) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.logo, title, System.currentTimeMillis());
		// 将Intent传递给PendingIntent参数
		PendingIntent contentIntent = PendingIntent.getActivity(context, noId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// 设置通知栏显示内容
		notification.setLatestEventInfo(context, title, content, contentIntent);
		// Auto-cancel removes the notification when it is tapped. DEFAULT_ALL adds the default
		// sound, vibration and lights.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// 添加声音提示
		notification.defaults = Notification.DEFAULT_ALL;
		System.out.println("noId = " + noId);
		// 发出状态栏通知
		nm.notify(noId, notification);
	}

	public static void loadHead(ImageView view, String path) {
		if (!TextUtils.isEmpty(path)) {
			ImageLoader.getInstance().displayImage(path, view, Common.headLoadOptions);
		} else {
			// Binds an empty request to the view first, so an earlier load for a recycled view
			// does not overwrite the placeholder set on the next line.
			ImageLoader.getInstance().displayImage("", view);
			view.setImageResource(R.drawable.icon_portrait);
		}
	}

	public static void loadActivityImg(ImageView view, String path) {
		if (!TextUtils.isEmpty(path)) {
			ImageLoader.getInstance().displayImage(path, view, Common.activityLoadOptions);
		} else {
			ImageLoader.getInstance().displayImage("", view);
			view.setImageResource(R.drawable.default_rectangle_icon);
		}
	}

	/**
	 * 获取失败后的提示
	 * 
	 * @param failResult
	 * @return
	 */
	public static String getFailStr(String failResult) {
		// This fallback is returned when failResult is empty, cannot be parsed, parses to nothing,
		// or has no error text, since all failures are caught below.
		String failStr = "出错了.";
		if (!TextUtils.isEmpty(failResult)) {
			try {
				ErrorBean errorBean = JSONArray.parseObject(failResult, ErrorBean.class);
				String errorStr = errorBean.getError();
				if (!TextUtils.isEmpty(errorStr)) {
					failStr = errorStr;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return failStr;
	}

}
