/*
 * Checks for a newer version on a worker thread and acts on the returned state. It offers a
 * download when a new version is available and opens the disabled screen when this version is
 * obsolete. Otherwise it can report that nothing is new. A download streams the package to a file
 * on another worker thread and posts percentage updates to the dialog through runOnUiThread. The
 * dialog's cancel button stops the loop by setting interceptFlag, which both threads read. When
 * the stream ends the dialog closes, and unless the download was cancelled or failed, the system
 * installer opens the file.
 */
package com.tellelix.babylon.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.DisableActivity;
import com.tellelix.babylon.bean.Update;
import com.tellelix.babylon.constant.Common;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：检测新版本，下载安装包到Common.MAINDIR_PATH并打开安装界面。
 * context必须是Activity，对话框要用它的窗口。
 */
public class UpdateManager {

	private static UpdateManager updateManager;

	// 取消下载
	private volatile boolean interceptFlag = false;

	/**
	 * The instance is created on first call and then shared, so interceptFlag belongs to it.
	 */
	public static UpdateManager getUpdateManager() {
		if (updateManager == null) {
			updateManager = new UpdateManager();
		}
		return updateManager;
	}

	/**
	 * 检测新版本，请求在子线程中执行
	 * 
	 * @param showMsg
	 *            是否提示“已经是最新版本”或检测失败
	 */
	public void checkAppUpdate(final Context context, final boolean showMsg) {
		// The progress dialog appears only when showMsg is true, the same case in which the
		// outcome toasts are shown.
		if (showMsg) {
			UiUtil.showProDialog(context, "");
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The version request runs on the worker thread. A null result means the check
				// failed, and showResult handles it back on the UI thread.
				final Update update = DataUtil.checkVersion(context);
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (showMsg) {
							UiUtil.dismissProDialog();
						}
						showResult(context, update, showMsg);
					}
				});
			}
		}).start();
	}

	private void showResult(Context context, Update update, boolean showMsg) {
		// The activity may have finished while the check ran. Its window can no longer show
		// dialogs, so all feedback is skipped.
		if (((Activity) context).isFinishing()) {
			return;
		}
		// A failed check and an up-to-date version are reported only when showMsg is true. The
		// available and obsolete states are acted on either way.
		if (update == null) {
			if (showMsg) {
				UiUtil.showToast(context, "检测新版本失败。");
			}
		} else if (Update.STATE_AVAILABILITY.equals(update.getState())) {
			showNoticeDialog(context, update);
		} else if (Update.STATE_OBSOLETED.equals(update.getState())) {
			// 当前版本已停用，进入停用界面
			Intent intent = new Intent(context, DisableActivity.class);
			intent.putExtra("disable", "当前版本已停用，请更新到V" + update.getLastVersion() + "。\n"
					+ update.getLastDescription());
			context.startActivity(intent);
		} else if (showMsg) {
			UiUtil.showToast(context, "已经是最新版本。");
		}
	}

	/**
	 * 显示新版本及其说明
	 */
	private void showNoticeDialog(final Context context, final Update update) {
		// Choosing later just closes the dialog, and nothing is stored, so the next check asks
		// again.
		new AlertDialog.Builder(context).setTitle("发现新版本V" + update.getLastVersion())
				.setMessage(update.getLastDescription())
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDownloadDialog(context, update);
					}
				}).setNegativeButton("以后再说", null).create().show();
	}

	/**
	 * 显示下载进度并下载安装包
	 */
	private void showDownloadDialog(final Context context, final Update update) {
		View v = LayoutInflater.from(context).inflate(R.layout.update_progress, null);
		final ProgressBar progress = (ProgressBar) v.findViewById(R.id.update_progress);
		final TextView progressText = (TextView) v.findViewById(R.id.update_progress_text);
		// The dialog is not cancelable, so the back key can't close it; only the cancel button
		// closes it, and that button also sets interceptFlag.
		final Dialog downloadDialog = new AlertDialog.Builder(context).setTitle("正在下载新版本").setView(v)
				.setCancelable(false)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						interceptFlag = true;
						dialog.dismiss();
					}
				}).create();
		downloadDialog.show();
		// The flag is reset after the dialog shows and before the worker starts, so an earlier
		// cancel can't stop this download.
		interceptFlag = false;

		// The file name comes from the version: version 2.1 gives Babylon_2.1.apk, and downloading
		// the same version again overwrites it.
		final File apkFile = new File(Common.MAINDIR_PATH, "Babylon_" + update.getLastVersion() + ".apk");
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean done = false;
				try {
					// The result of mkdirs is not checked. A missing directory surfaces as an
					// IOException when the output stream opens.
					apkFile.getParentFile().mkdirs();
					HttpURLConnection conn = (HttpURLConnection) new URL(update.getLastDownloadUrl()).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(30000);
					// getContentLength returns -1 when the size is unknown, and then the
					// percentage stays at 0.
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					FileOutputStream fos = new FileOutputStream(apkFile);
					byte[] buf = new byte[4096];
					long count = 0;
					int numread;
					int lastPercent = -1;
					// The flag is read before every read call, so a cancel takes effect once the
					// current 4096-byte block is written.
					while (!interceptFlag && (numread = is.read(buf)) != -1) {
						fos.write(buf, 0, numread);
						count += numread;
						// count is a long, so count * 100 can't overflow. For example, 1,004,096
						// of 2,000,000 bytes gives 50. With an int, packages above about 21 MB
						// would overflow.
						final int percent = length > 0 ? (int) (count * 100 / length) : 0;
						// A post goes to the UI thread only when the percentage changes, at most
						// 101 times, instead of once per block.
						if (percent != lastPercent) {
							lastPercent = percent;
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									progress.setProgress(percent);
									progressText.setText(percent + "%");
								}
							});
						}
					}
					fos.close();
					is.close();
					conn.disconnect();
					// A cancelled download finishes with done false, so the installer is not
					// opened for it.
					done = !interceptFlag;
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The lambda needs an effectively final copy of done.
				final boolean ok = done;
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						downloadDialog.dismiss();
						if (ok) {
							installApk(context, apkFile);
						} else if (!interceptFlag) {
							UiUtil.showToast(context, "下载失败。");
						}
					}
				});
			}
		}).start();
	}

	/**
	 * 打开安装界面
	 */
	private void installApk(Context context, File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// The system installer is started in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
