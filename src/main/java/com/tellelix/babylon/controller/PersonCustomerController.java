/*
 * Drives the customer profile screen: the constructor registers itself as the view's click handler
 * and, when no kid name is stored in shared preferences, asks the server for the member's kids.
 * Every request sets mEventInt before it is sent, and onSuccess passes each reply to getkidname.
 * That method reads mEventInt to decide whether the reply fills in the current kid's name and
 * picture, confirms a head upload, or fills DataConstant.mKids for the kid picker. Replies are
 * therefore read according to the most recently started request. Head changes start in a photo
 * dialog that launches the camera or gallery from mFragment, under the request codes declared
 * here, and end in startPhotoZoom, setHead or updateHead.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tellelix.babylon.R;
import com.tellelix.babylon.activity.ActivityActivity;
import com.tellelix.babylon.activity.CustomerAddressBookActivity;
import com.tellelix.babylon.activity.MainActivity;
import com.tellelix.babylon.activity.MyClassListActivity;
import com.tellelix.babylon.activity.PersonClassDetailActivity;
import com.tellelix.babylon.activity.SettingActivity;
import com.tellelix.babylon.aview.PersonCustomerView;
import com.tellelix.babylon.bean.CustomerDetailBean;
import com.tellelix.babylon.bean.CustomerKidBean;
import com.tellelix.babylon.bean.OrganizationCusKidBean;
import com.tellelix.babylon.constant.Common;
import com.tellelix.babylon.constant.DataConstant;
import com.tellelix.babylon.constant.SpInfo;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.task.MemberFamilyAndKidTask;
import com.tellelix.babylon.task.MemberKidTask;
import com.tellelix.babylon.task.UpdateKidHeadTask;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.DateUtil;
import com.tellelix.babylon.util.UiUtil;

import java.io.File;

public class PersonCustomerController extends BaseController implements View.OnClickListener, ResultEvent {
	private Context mContext;
	private PersonCustomerView mView;
	private CustomerDetailBean mCustomer;
	/**
	 * Activities are started from this fragment, so their results come back to the fragment under
	 * the request codes below.
	 */
	public Fragment mFragment;
	public static final int PHOTO_PICKED_WITH_DATA = 3021;
	public static final int PHOTO_CROP = 3022;
	public static final int CAMERA_WITH_DATA = 3023;
	/**
	 * Holds one of EVENT_GET, EVENT_HEAD or EVENT_KIDS; it is set before each request and decides
	 * how the next successful reply is parsed.
	 */
	public int mEventInt = 0;
	private static final int EVENT_GET = 0;
	private static final int EVENT_HEAD = 2;
	private static final int EVENT_KIDS = 3;
	/**
	 * Kept from updateHead until the upload reply arrives, so the view shows the new picture only
	 * after the server accepts it.
	 */
	Bitmap mHeadBmp;
	private OrganizationCusKidBean mCusKid;

	/**
	 * The kid lookup runs only while member_kid_name is empty in preferences, so once a name has
	 * been stored, later screens reuse it without a request.
	 */
	public PersonCustomerController(Context context, PersonCustomerView view, Fragment fragment) {
		mContext = context;
		mView = view;
		mFragment = fragment;
		mView.setOnClick(this);
		if (TextUtils.isEmpty(DataUtil.getSpStringData("member_kid_name"))) {
			requestMemberKid("");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_customer_setting:
			UiUtil.toWhere(mContext, SettingActivity.class);
			break;
		case R.id.layout_person_setting:
			doPickPhotoAction();
			break;
		case R.id.layout_role_change:// 切换角色
			// Switching role drops the cached head URL, marks initial data as not loaded and
			// stores role "0", then brings MainActivity back with CLEAR_TOP so the activities
			// above it are closed.
			SpInfo.editor.remove("head_url").commit();
			Common.InitializationDataComplete = false;
			DataUtil.addSpStringData("role", "0");
			Intent intent = new Intent(mContext, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mContext.startActivity(intent);
			break;
		case R.id.layout_my_change_kid:// 切换孩子
			// Set before the request so the reply rebuilds the kid list and opens the kid popup
			// instead of being read as a name lookup.
			mEventInt = EVENT_KIDS;
			doRequest(this, new MemberFamilyAndKidTask(mContext, this), mContext, "");
			break;
		case R.id.layout_LearningPlan:// 课程
			UiUtil.toWhere(mContext, PersonClassDetailActivity.class);
			break;
		case R.id.layout_customerclassrecord:// 课程记录
			Intent intentClassList = new Intent(mContext, MyClassListActivity.class);
			mContext.startActivity(intentClassList);
			break;
		case R.id.layout_customactivity:// 活动
			Intent intentEvent = new Intent(mContext, ActivityActivity.class);
			mContext.startActivity(intentEvent);
			break;
		case R.id.layout_address:// 通讯录
			UiUtil.toWhere(mContext, CustomerAddressBookActivity.class);
			break;
		case R.id.layout_kid_class:
			mView.showCoursePopupWindow();
			break;
		}
	}

	/**
	 * Parses a reply according to mEventInt. For EVENT_GET it scans MemberKid for the entry whose
	 * Id equals the stored member_kid_id and caches that kid's name, gender and age. A reply with
	 * no match, or an empty object, changes nothing.
	 */
	public void getkidname(String result) {
		JSONObject jobj = JSON.parseObject(result);
		if (mEventInt == EVENT_GET) {
			if (jobj != null && jobj.size() > 0) {
				for (int j = 0; j < jobj.size(); j++) {
					JSONArray kidModes = jobj.getJSONArray("MemberKid");
					if (kidModes != null && kidModes.size() > 0) {
						for (int i = 0; i < kidModes.size(); i++) {
							JSONObject kidMode = JSON.parseObject(kidModes.getString(i));
							String kidId = kidMode.getString("Id");
							if (DataUtil.getSpStringData("member_kid_id").equals(kidId)) {
								String name = kidMode.getString("Name");
								String head = kidMode.getString("ImageUrl");
								String gender = kidMode.getString("Gender");
								String age = kidMode.getString("MonthOfAge");
								DataUtil.addSpStringData("member_kid_name", name);
								DataUtil.addSpStringData("member_kid_gender", gender);
								DataUtil.addSpStringData("member_kid_age", age);
								// The raw MonthOfAge is stored, but the display differs: "0" shows
								// as an empty age, while any other value is converted by
								// DateUtil.getAge first.
								if ("0".equals(age)) {
									age = "";
								} else {
									age = DateUtil.getAge(age);
								}
								mView.setKidName(name, gender, age);
								if (head != null) {
									DataUtil.addSpStringData("head_url", head);
									mView.setmImgHead(head);
								}
								// Stops at the first matching kid; the head URL is cached and
								// shown only when the reply has one.
								return;
							}
						}
					}
				}
				return;
			}
		} else if (mEventInt == EVENT_HEAD) {
			// The upload reply's content is not read; success alone triggers showing the bitmap
			// kept by updateHead.
			if (mHeadBmp != null) {
				mView.setmImgHeadBmp(mHeadBmp);
			}
		}else if(mEventInt == EVENT_KIDS){
			JSONObject dataobj = JSON.parseObject(result);
			if (dataobj != null) {
				JSONArray arr = dataobj.getJSONArray("MemberKid");
				if (arr != null && arr.size() > 0) {
					// The shared kid list is cleared only when the reply has a non-empty MemberKid
					// array, so an empty reply leaves the previous kids in place while the popup
					// still opens.
					DataConstant.mKids.clear();
					for (int i = 0; i < arr.size(); i++) {
						JSONObject s = JSON.parseObject(arr.getString(i));
						// Each element goes back to JSON text so fastjson can map it field by
						// field onto CustomerKidBean.
						CustomerKidBean kid = JSONObject.parseObject(s.toJSONString(), CustomerKidBean.class);
						DataConstant.mKids.add(kid);
					}
				}
			}
			mView.showKidPopupWindow();
		}
	}

	@Override
	public void onSuccess(String SuccessResult, String RequestCode) {
		// Failure paths only dismiss the dialog and toast, leaving mEventInt and the view as they
		// were.
		UiUtil.dismissProDialog();
		getkidname(SuccessResult);
	}

	@Override
	public void onFail(String failResult, String RequestCode) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, UiUtil.getFailStr(failResult));
	}

	@Override
	public void netError(String RequestCode) {
		UiUtil.dismissProDialog();
		UiUtil.showToast(mContext, R.string.net_error);
	}

	/**
	 * An empty kid argument is what the constructor sends; the reply is handled as EVENT_GET.
	 */
	public void requestMemberKid(String kid) {
		mEventInt = EVENT_GET;
		MemberKidTask task = new MemberKidTask(mContext, this);
		doRequest(this, task, mContext, kid, DataUtil.getToken());
	}

	private void doPickPhotoAction() {
		// Wrap our context to inflate list items using correct theme
		final Context dialogContext = new ContextThemeWrapper(mContext, android.R.style.Theme_Light);
		String cancel = "取消";
		String[] choices;
		choices = new String[2];
		choices[0] = "拍照";
		choices[1] = "从相册中选择";
		final ListAdapter adapter = new ArrayAdapter<String>(dialogContext, android.R.layout.simple_list_item_1, choices);

		final AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		builder.setTitle("请选择");
		builder.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				switch (which) {
				case 0: {
					final String status = Environment.getExternalStorageState();
					// The camera option works only with mounted external storage. It creates the
					// image folder if needed and has the camera write the full-size photo to
					// camerahead.jpg there.
					if (status.equals(Environment.MEDIA_MOUNTED)) {
						File file = new File(Common.IMAGE_PATH);
						if (!file.exists())// 判断文件夹是否存在
							file.mkdirs();// 如果不存在则创建文件夹
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.setAction("android.media.action.IMAGE_CAPTURE");
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Common.IMAGE_PATH, "camerahead.jpg")));
						mFragment.startActivityForResult(intent, CAMERA_WITH_DATA);
					} else {
						UiUtil.showToast(mContext, "请检查SDCard。");
					}
					break;
				}
				case 1: {
					// The gallery option accepts any image type, and its result returns under
					// PHOTO_PICKED_WITH_DATA.
					Intent intent = new Intent();
					/* 开启Pictures画面Type设定为image */
					intent.setType("image/*");
					/* 使用Intent.ACTION_GET_CONTENT这个Action */
					intent.setAction(Intent.ACTION_GET_CONTENT);
					/* 取得相片后返回本画面 */
					mFragment.startActivityForResult(intent, PersonCustomerController.PHOTO_PICKED_WITH_DATA);
				}
					break;
				}
			}
		});
		builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		final AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Requests a square crop (aspect 1:1) scaled to 200 by 200 pixels. With return-data set, the
	 * cropped bitmap comes back inside the result intent under PHOTO_CROP.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 输出是X方向的比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200); // 输出X方向的像素
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);// 设置为false 拿到图片时基于Uri的而不是data数据
		mFragment.startActivityForResult(intent, PHOTO_CROP);
		System.out.println("startPhotoZoom");
	}

	/**
	 * Shows a bitmap locally without uploading it or changing mHeadBmp.
	 */
	public void setHead(Bitmap bm) {
		mView.setmImgHeadBmp(bm);
	}

	/**
	 * Saves the bitmap as "head" under Common.IMAGE_PATH and uploads that file with the current
	 * kid id and token. The view changes only when onSuccess sees EVENT_HEAD.
	 */
	public void updateHead(Bitmap m) {
		mHeadBmp = m;
		mEventInt = EVENT_HEAD;
		UpdateKidHeadTask task = new UpdateKidHeadTask(mContext, this);
		// 生成图片
		doRequest(this, task, mContext, DataUtil.saveBitmap2file(m, Common.IMAGE_PATH, "head"), DataUtil.getKid(), DataUtil.getToken());

	}

	/**
	 * Frees the bitmap's pixel memory and clears the field; if an upload reply arrives afterwards,
	 * nothing is shown because mHeadBmp is null.
	 */
	public void recycleHeadBmp() {
		if (mHeadBmp != null && !mHeadBmp.isRecycled()) {
			mHeadBmp.recycle();
			mHeadBmp = null;
		}
	}

}
