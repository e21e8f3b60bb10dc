/*
 * Runs the blog publishing screen. It gathers text, up to three images whose paths live in the
 * activity's mImagePathList, one Mp3Recorder voice clip and an optional recipient list, then sends
 * them with BlogPublishTask. A non-null recorder means recording is under way, and closing or
 * publishing stops it first. Photos are picked and viewed through the activity's
 * startActivityForResult. Thumbnails in mHvImages must stay in the same order as mImagePathList,
 * because clicks and deletions address both by index. On success the screen broadcasts a blog-add
 * action and closes with RESULT_OK.
 */
package com.tellelix.babylon.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.buihha.audiorecorder.Mp3Recorder;
import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.BlogImageActivity;
import com.tellelix.babylon.activity.BlogPublishActivity;
import com.tellelix.babylon.activity.BlogSendPeopleListActivity;
import com.tellelix.babylon.aview.BlogPublishActivityView;
import com.tellelix.babylon.bean.BlogSendPeopleListBean;
import com.tellelix.babylon.constant.Common;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.task.BlogPublishTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;
import com.tellelix.babylon.util.VoiceUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 发布拍拍：文字、最多3张图片、一段录音和发送对象
 */
public class BlogPublishActivityController extends BaseController implements View.OnClickListener, ResultEvent {

	/**
	 * This limit drives both the add check and the remaining-slot count in refreshButtons.
	 */
	private static final int MAX_IMAGES = 3;

	private Context mContext;
	private BlogPublishActivity mActivity;
	private BlogPublishActivityView mView;

	/**
	 * The four ids start as the view's values and can be replaced through the setters; publish
	 * sends whatever they hold at that moment.
	 */
	private String mBid;
	private String mOid;
	private String mBno;
	private String mSid;

	/**
	 * mVoicePath and mRecordTime describe the finished clip to publish. The remaining fields exist
	 * only while a recording runs.
	 */
	private String mVoicePath;
	private long mRecordTime;
	private Mp3Recorder mMp3Recorder;
	private String mRecordingPath;
	private long mStartTime;

	public BlogPublishActivityController(Context context, BlogPublishActivityView view) {
		mContext = context;
		mActivity = (BlogPublishActivity) context;
		mView = view;
		mBid = mView.blogGroupId;
		mOid = mView.organizationId;
		mBno = mView.branchSequenceNumber;
		mSid = mView.scheduleId;
		mView.setClick(this);
		refreshButtons();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_layout_left:
		case R.id.top_btn_left:
			stopRecording();
			mView.stopSelf();
			break;
		case R.id.top_layout_right:
		case R.id.top_btn_right:
			publish();
			break;
		case R.id.bp_tv_sendwho:
			Intent intent = new Intent(mContext, BlogSendPeopleListActivity.class);
			intent.putExtra("gid", mBid);
			mContext.startActivity(intent);
			break;
		case R.id.bp_btn_recordic:
		case R.id.bp_layout_norecordnew:
			// mMp3Recorder doubles as the recording flag: one tap starts a recording, and the next
			// tap stops it and checks its length.
			if (mMp3Recorder == null) {
				startRecording();
			} else {
				stopRecording();
			}
			break;
		case R.id.bp_btn_cameraic:
		case R.id.bp_iv_addimage:
			// The limit is counted on the path list, not the thumbnail strip.
			if (mActivity.mImagePathList.size() >= MAX_IMAGES) {
				UiUtil.showToast(mContext, "最多只能添加3张图片。");
			} else {
				doPickPhotoAction();
			}
			break;
		case R.id.bp_tv_recordnewplay:
		case R.id.bp_layout_recordnew:
			// An empty path means nothing was recorded or the clip was deleted.
			if (!TextUtils.isEmpty(mVoicePath)) {
				VoiceUtil.playVoice(mVoicePath);
			}
			break;
		case R.id.bp_iv_recordnewdel:
			VoiceUtil.stopVoice();
			// Playback is stopped before the file is deleted. Clearing the path and time makes
			// refreshButtons show the no-voice state again.
			if (!TextUtils.isEmpty(mVoicePath)) {
				new File(mVoicePath).delete();
			}
			mVoicePath = null;
			mRecordTime = 0;
			refreshButtons();
			break;
		default:
			break;
		}
	}

	/**
	 * 拍照或从相册选择，结果回到BlogPublishActivity.onActivityResult
	 */
	private void doPickPhotoAction() {
		String[] choices = new String[] { "拍照", "从相册中选择" };
		new AlertDialog.Builder(mContext).setTitle("请选择").setItems(choices, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// With EXTRA_OUTPUT the camera writes the full-size photo to the activity's
					// imageUri instead of returning a small thumbnail.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, mActivity.imageUri);
					mActivity.startActivityForResult(intent, BlogPublishActivity.TAKE_BIG_PICTURE);
				} else {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("image/*");
					mActivity.startActivityForResult(intent, BlogPublishActivity.CHOOSE_BIG_PICTURE);
				}
			}
		}).setNegativeButton("取消", null).show();
	}

	/**
	 * 加入一张缩略图，点击缩略图查看大图并可删除
	 */
	public void addImages(Bitmap bitmap) {
		ImageView iv = new ImageView(mContext);
		// Thumbnails are 72dp squares with an 8dp right gap, converted to pixels for the current
		// density.
		int size = DataUtil.dip2px(mContext, 72);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
		lp.setMargins(0, 0, DataUtil.dip2px(mContext, 8), 0);
		iv.setLayoutParams(lp);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv.setImageBitmap(bitmap);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, BlogImageActivity.class);
				intent.putStringArrayListExtra("imagepathlist", mActivity.mImagePathList);
				// The index is read at click time, so it stays right after earlier thumbnails are
				// removed. This works only while the strip holds just the thumbnails, in path-list
				// order.
				intent.putExtra("position", mView.mHvImages.indexOfChild(v));
				mActivity.startActivityForResult(intent, BlogPublishActivity.DEL_BIG_PICTURE);
			}
		});
		// The path must already be in mImagePathList, because refreshButtons counts that list to
		// update the remaining slots.
		mView.addHvView(iv);
		refreshButtons();
	}

	/**
	 * 删除第position张图片
	 */
	public void delImage(int position) {
		// An out-of-range position such as -1 is ignored. A valid one removes the path and the
		// thumbnail at the same index, keeping the two aligned.
		if (position >= 0 && position < mActivity.mImagePathList.size()) {
			mActivity.mImagePathList.remove(position);
			mView.mHvImages.removeViewAt(position);
			refreshButtons();
		}
	}

	private void refreshButtons() {
		// Passes the free slots, for example 3 − 2 = 1 with two images, and whether a voice clip
		// exists.
		mView.setCameraCanSize(MAX_IMAGES - mActivity.mImagePathList.size(), !TextUtils.isEmpty(mVoicePath));
	}

	private void startRecording() {
		File dir = new File(Common.VOICE_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		VoiceUtil.stopVoice();
		// The millisecond start time makes each recording's file name distinct; the directory is
		// created first if missing.
		mRecordingPath = Common.VOICE_PATH + System.currentTimeMillis() + ".VOICE";
		mMp3Recorder = new Mp3Recorder();
		try {
			// new Handler() binds to the calling thread's looper, here the UI thread that handled
			// the tap.
			mMp3Recorder.startRecording(mRecordingPath, new Handler());
			// mStartTime is set only after the recorder started, so the length measured in
			// stopRecording covers only real recording.
			mStartTime = System.currentTimeMillis();
			UiUtil.showToast(mContext, "录音中，再次点击结束录音。");
		} catch (IOException e) {
			e.printStackTrace();
			// Nulling the recorder after a failed start makes the next tap try again rather than
			// stop.
			mMp3Recorder = null;
			UiUtil.showToast(mContext, "录音失败，请检查SDCard.");
		}
	}

	private void stopRecording() {
		if (mMp3Recorder == null) {
			return;
		}
		try {
			mMp3Recorder.stopRecording();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The recorder is cleared before the checks, so every outcome leaves the screen not
		// recording, even when stopRecording threw.
		mMp3Recorder = null;
		// For example, 800 ms or 61000 ms is rejected and the file deleted, while 5300 ms is kept.
		long time = System.currentTimeMillis() - mStartTime;
		File file = new File(mRecordingPath);
		// 与评论录音相同：1秒到1分钟
		if (time < 1000 || time > 60000) {
			UiUtil.showToast(mContext, "录音时间需大于1秒小于1分钟。");
			file.delete();
		} else if (!file.exists()) {
			UiUtil.showToast(mContext, "录音失败，请检查SDCard.");
		} else {
			showVoiceEndUi(mRecordingPath, time);
		}
	}

	public void showVoiceEndUi(String path, long time) {
		mVoicePath = path;
		mRecordTime = time;
		// Integer division shows whole seconds: 5300 ms gives 5 and 59999 ms gives 59.
		mView.setRecordText((int) (time / 1000));
		refreshButtons();
	}

	private void publish() {
		// Stopping first finishes an active recording, so a valid one is included in this post.
		stopRecording();
		String content = mView.getContent();
		List<String> images = mActivity.mImagePathList;
		// Trimming applies only to this check: whitespace-only text with no image and no voice is
		// rejected, but accepted text is sent untrimmed.
		if (TextUtils.isEmpty(content.trim()) && images.isEmpty() && TextUtils.isEmpty(mVoicePath)) {
			mView.setContentError("内容不能为空。");
			return;
		}
		String sendList = null;
		// An empty backupJson sends no recipient list (null). Once it is set, at least one checked
		// entry is required, and checked ids are joined by semicolons: checked users a and c give
		// "a;c".
		if (!TextUtils.isEmpty(BlogPublishActivity.backupJson)) {
			StringBuilder sb = new StringBuilder();
			for (BlogSendPeopleListBean bean : JSONArray.parseArray(BlogPublishActivity.backupJson, BlogSendPeopleListBean.class)) {
				if (bean.isIsCheck()) {
					sb.append(sb.length() > 0 ? ";" : "").append(bean.getBlogUserId());
				}
			}
			if (sb.length() == 0) {
				UiUtil.showToast(mContext, "请选择联系人");
				return;
			}
			sendList = sb.toString();
		}
		// Image paths in list order come first, then the voice path. For example, two images and a
		// clip give "p1;p2;v".
		StringBuilder files = new StringBuilder();
		for (String path : images) {
			files.append(files.length() > 0 ? ";" : "").append(path);
		}
		if (!TextUtils.isEmpty(mVoicePath)) {
			files.append(files.length() > 0 ? ";" : "").append(mVoicePath);
		}
		UiUtil.showProDialog(mContext, "");
		BlogPublishTask task = new BlogPublishTask(mContext, this);
		// The arguments are positional and must stay in the order the task reads them.
		doRequest(this, task, mContext, mBid, mOid, mBno, mSid, null, null, content, "2", DataUtil.getKid(),
				DataUtil.getToken(), files.toString(), sendList);
	}

	@Override
	public void onSuccess(String successResult, String requestCode) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, "发布成功");
		// The blog-add action reaches any registered receiver. The caller then gets RESULT_OK with
		// paipai=true before the screen closes.
		mContext.sendBroadcast(new Intent("com.tellelix.babylon.blogadd"));
		Intent intent = new Intent();
		intent.putExtra("paipai", true);
		mActivity.setResult(Activity.RESULT_OK, intent);
		mView.stopSelf();
	}

	@Override
	public void onFail(String failResult, String requestCode) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, UiUtil.getFailStr(failResult));
	}

	@Override
	public void netError(String requestCode) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, R.string.net_error);
	}

	public void setSendStr(String text) {
		mView.setSendStr(text);
	}

	public void setRecordTime(long time) {
		mRecordTime = time;
	}

	public long getRecordTime() {
		return mRecordTime;
	}

	public String getVoicePath() {
		return mVoicePath;
	}

	public void setContent(String content) {
		mView.setContent(content);
	}

	public String getContent() {
		return mView.getContent();
	}

	public void setBid(String bid) {
		mBid = bid;
	}

	public String getBid() {
		return mBid;
	}

	public void setOid(String oid) {
		mOid = oid;
	}

	public String getOid() {
		return mOid;
	}

	public void setBno(String bno) {
		mBno = bno;
	}

	public String getBno() {
		return mBno;
	}

	public void setSid(String sid) {
		mSid = sid;
	}

	public String getSid() {
		return mSid;
	}
}
