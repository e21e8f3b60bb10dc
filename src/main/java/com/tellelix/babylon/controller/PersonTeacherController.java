/*
 * Runs the teacher's personal-center screen: it registers itself as the view's click listener,
 * sends taps to other screens, and loads and uploads the teacher's profile and avatar. Both
 * network requests report through the same onSuccess, so mEventInt records which request was
 * started last and decides how the result is read. Photo selection and cropping are launched
 * through mFragment with the request codes below. updateHead keeps the bitmap in mHeadBmp, a
 * successful upload shows it in the view, and recycleHeadBmp frees it.
 */
package com.tellelix.babylon.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.alibaba.fastjson.JSONObject;
import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.ActivityActivity;
import com.tellelix.babylon.activity.ChooseOneKidActicity;
import com.tellelix.babylon.activity.MainActivity;
import com.tellelix.babylon.activity.MyClassListActivity;
import com.tellelix.babylon.activity.PersonMyClassActivity;
import com.tellelix.babylon.activity.PersonMyStudentActivity;
import com.tellelix.babylon.activity.SettingActivity;
import com.tellelix.babylon.aview.PersonTeacherView;
import com.tellelix.babylon.bean.TeacherBean;
import com.tellelix.babylon.constant.Common;
import com.tellelix.babylon.constant.SpInfo;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.task.PersonDetailTask;
import com.tellelix.babylon.task.UpdateTeacherHeadTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

import java.io.File;

public class PersonTeacherController extends BaseController implements
		View.OnClickListener, ResultEvent {
	/**
	 * Shared by both requests and set just before each one is sent, so onSuccess can tell a
	 * profile fetch (EVENT_GET) from an avatar upload (EVENT_HEAD).
	 */
	public int mEventInt = EVENT_GET;
	private static final int EVENT_GET = 0;
	private static final int EVENT_HEAD = 2;

	private Context mContext;
	private PersonTeacherView mView;
	private TeacherBean mTeacher;

	public Fragment mFragment;
	/**
	 * These request codes go to mFragment.startActivityForResult, so results come back to the
	 * fragment and not to an activity; each code identifies camera, gallery or crop.
	 */
	public final static int PHOTO_PICKED_WITH_DATA = 3021; // 相册
	public static final int PHOTO_CROP = 3022;
	public final static int CAMERA_WITH_DATA = 3023;

	/**
	 * A profile fetch is sent only when no member_name is stored; onSuccess stores the name, so
	 * later instances skip the request.
	 */
	public PersonTeacherController(Context context, PersonTeacherView view,
			Fragment fragment) {
		mContext = context;
		mView = view;
		mFragment = fragment;
		mView.setMyStuClick(this);
		if (TextUtils.isEmpty(DataUtil.getSpStringData("member_name"))) {
			kidDetailEvent("", "", "");
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.layout_my_student:
			UiUtil.toWhere(mContext, PersonMyStudentActivity.class);
			break;
		case R.id.layout_my_class:
			UiUtil.toWhere(mContext, PersonMyClassActivity.class);
			break;
		case R.id.layout_my_change:
			// The role switch resets the shared initialization flag and stores role "1". A stored
			// kid of "0" leads to the kid chooser, any other value to MainActivity, and CLEAR_TOP
			// drops activities above an existing instance of the target.
			Common.InitializationDataComplete = false;
			// 清除下载了的头像缓存
			SpInfo.editor.remove("head_url").commit();
			DataUtil.addSpStringData("role", "1");
			if ("0".equals(DataUtil.getKid())) {
				intent = new Intent(mContext, ChooseOneKidActicity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.startActivity(intent);
			} else {
				intent = new Intent(mContext, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.startActivity(intent);
			}
			break;
		case R.id.image_setting:
			UiUtil.toWhere(mContext, SettingActivity.class);
			break;
		case R.id.layout_person_mycenter:
			doPickPhotoAction();
			break;
		case R.id.layout_teacherclassrecord:
			Intent intentClassList = new Intent(mContext,
					MyClassListActivity.class);
			mContext.startActivity(intentClassList);
			break;
		case R.id.layout_teacheractivity:
			Intent intentEvent = new Intent(mContext, ActivityActivity.class);
			mContext.startActivity(intentEvent);

			break;
		case R.id.layout_teacher_class:
			mView.showCoursePopupWindow();
			break;
		}

	}

	@Override
	public void onSuccess(String result, String action) {
		UiUtil.dismissProDialog();
		if (mEventInt == EVENT_GET) {
			mTeacher = JSONObject.parseObject(result, TeacherBean.class);
			// The head URL is stored and loaded only when present, but the name is shown and
			// stored every time.
			if (mTeacher.getImageValue() != null) {
				DataUtil.addSpStringData("head_url", mTeacher.getImageValue());
				UiUtil.loadHead(mView.imgHead, mTeacher.getImageValue());
			}
			mView.setName(mTeacher.getName());
			DataUtil.addSpStringData("member_name", mTeacher.getName());
		} else {
			if (mHeadBmp != null) {
				mView.setmImgHeadBmp(mHeadBmp);
			}
		}
	}

	@Override
	public void onFail(String message, String action) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, UiUtil.getFailStr(message));
	}

	@Override
	public void netError(String action) {
		UiUtil.showToast(mContext, R.string.net_error);
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, R.string.net_error);
	}

	/**
	 * doRequest receives the three arguments followed by the stored token.
	 */
	public void kidDetailEvent(String token, String member_id, String role_type) {
		mEventInt = EVENT_GET;
		PersonDetailTask task = new PersonDetailTask(mContext, this);
		doRequest(this, task, mContext, token, member_id, role_type,
				DataUtil.getToken());
	}

	/**
	 * A list dialog of two entries in which index 0 starts the camera and index 1 the gallery.
	 * ContextThemeWrapper gives the dialog the light theme.
	 */
	private void doPickPhotoAction() {
		Context dialogContext = new ContextThemeWrapper(mContext,
				android.R.style.Theme_Light);
		String cancel = "取消";
		String[] choices;
		choices = new String[2];
		choices[0] = "拍照"; // 拍照
		choices[1] = "从相册中选择"; // 从相册中选择
		ListAdapter adapter = new ArrayAdapter<String>(dialogContext,
				android.R.layout.simple_list_item_1, choices);

		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		builder.setTitle("请选择");
		builder.setSingleChoiceItems(adapter, -1,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						switch (which) {
						case 0:
							String status = Environment
									.getExternalStorageState();
							// The camera is launched only when external storage is mounted, since
							// EXTRA_OUTPUT asks it to write camerahead.jpg under
							// Common.IMAGE_PATH; the directory is created first so the file can be
							// written.
							if (status.equals(Environment.MEDIA_MOUNTED)) {
								File dir = new File(Common.IMAGE_PATH);
								if (!dir.exists()) {
									dir.mkdirs();
								}
								Intent intent_photo = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								intent_photo
										.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
								intent_photo.putExtra(
										MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(new File(Common.IMAGE_PATH,
												"camerahead.jpg")));
								mFragment.startActivityForResult(intent_photo,
										CAMERA_WITH_DATA);
							} else {
								UiUtil.showToast(mContext, "请检查SDCard。");
							}
							break;

						case 1:
							Intent intent_choosePhoto = new Intent();
							intent_choosePhoto.setType("image/*");
							intent_choosePhoto
									.setAction(Intent.ACTION_GET_CONTENT);
							mFragment.startActivityForResult(intent_choosePhoto,
									PHOTO_PICKED_WITH_DATA);

							break;
						}
					}

				});
		builder.setNegativeButton(cancel,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();

	}

	/**
	 * Requests a 1:1 crop scaled to 200x200, and return-data asks for the cropped bitmap in the
	 * result intent rather than in a file.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);

		mFragment.startActivityForResult(intent, PHOTO_CROP);
		System.out.println("startPhotoZoom");
	}

	/**
	 * Shows a bitmap without uploading it.
	 */
	public void setHead(Bitmap bm) {
		mView.setmImgHeadBmp(bm);
	}

	Bitmap mHeadBmp;

	/**
	 * The bitmap is saved to a file named "head" under Common.IMAGE_PATH and the result of that
	 * save is what the upload task sends. mHeadBmp stays set so onSuccess can display it after the
	 * upload.
	 */
	public void updateHead(Bitmap bmp) {
		mHeadBmp = bmp;
		mEventInt = EVENT_HEAD;
		UpdateTeacherHeadTask task = new UpdateTeacherHeadTask(mContext, this);
		doRequest(this, task, mContext, DataUtil.saveBitmap2file(bmp,
				Common.IMAGE_PATH, "head"), DataUtil.getToken());
	}

	/**
	 * Setting the field to null after recycling keeps onSuccess from showing a recycled bitmap and
	 * stops it from being recycled twice.
	 */
	public void recycleHeadBmp() {
		if (mHeadBmp != null && !mHeadBmp.isRecycled()) {
			mHeadBmp.recycle();
			mHeadBmp = null;
		}
	}
}
