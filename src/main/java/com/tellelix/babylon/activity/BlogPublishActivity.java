/*
 * Composes a blog post from images, a voice recording and text, and keeps that draft across
 * activity recreation. Images come from the camera or a picker and pass through CropActivity.
 * Their paths go into mImagePathList, while the decoded bitmaps go to the controller. saveState
 * bundles paths, voice, text and ids under savebundle, and onCreate replays that bundle through
 * reData. The static backupJson holds a recipient list as JSON, which onResume turns into the
 * recipient label.
 */
package com.tellelix.babylon.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSONArray;
import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.BlogPublishActivityView;
import com.tellelix.babylon.bean.BlogSendPeopleListBean;
import com.tellelix.babylon.constant.Common;
import com.tellelix.babylon.controller.BlogPublishActivityController;
import com.tellelix.babylon.custom.BaseActivity;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.UiUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BlogPublishActivity extends BaseActivity {
	private Context mContext;

	private BlogPublishActivityController mController;

	/**
	 * Points at temp.jpg under Common.IMAGE_PATH. The TAKE_BIG_PICTURE branch crops from this
	 * file.
	 */
	public Uri imageUri;
	/**
	 * Request codes. toCrop asks for CROP_BIG_PICTURE, so CropActivity results take that
	 * branch.
	 */
	public static final int TAKE_BIG_PICTURE = 1;
	public static final int CROP_BIG_PICTURE = 3;
	public static final int CHOOSE_BIG_PICTURE = 5;
	public static final int DEL_BIG_PICTURE = 7;
	/**
	 * Recipient list as JSON, static and public so other screens can set it. Null or empty means
	 * the all-contacts label is shown.
	 */
	public static String backupJson=null;
	/**
	 * Screen width from DataUtil, read once in onCreate.
	 */
	public int W;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blog_publish_activity);
		mContext = this;
		// The list must exist before reData runs, because restored paths are appended to it.
		mImagePathList = new ArrayList<String>();
		W = DataUtil.getScreenWidth(this);
		// Creates the temp file up front so imageUri refers to an existing file.
		imageUri = getTempUri();
		mController = new BlogPublishActivityController(this, new BlogPublishActivityView(this));
		// Only a recreation supplies savebundle; a fresh launch starts with an empty draft.
		if (savedInstanceState != null && savedInstanceState.containsKey("savebundle")) {
			Bundle b = savedInstanceState.getBundle("savebundle");
			reData(b.getStringArrayList("imagepathlist"), b.getString("voicepath"), b.getLong("recordtime"), b.getString("content"),
					b.getString("bid"), b.getString("oid"), b.getString("bno"), b.getString("sid"), b.getString("uripath"));
		}
	}

	private Uri getTempUri() {
		return Uri.fromFile(getTempFile());
	}

	/**
	 * Creates the image directory if needed, then temp.jpg. createNewFile does nothing when the
	 * file already exists, so every instance reuses the same path. An IOException is only printed,
	 * and the returned File is built either way.
	 */
	private File getTempFile() {
		File dir=new File(Common.IMAGE_PATH);
        if(!dir.exists()){
        	dir.mkdirs();
        }
		File f = new File(Common.IMAGE_PATH, "temp.jpg");
		System.out.println("f= " + f.getPath());
		try {
			f.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return f;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Starts from the all-contacts label. Only a non-empty backupJson whose list has an
		// unchecked entry switches to the specified-contacts label. For example, three beans with
		// one unchecked give 指定联系人.
		String strResult="全部联系人";
		if (!TextUtils.isEmpty(backupJson)) {
			List<BlogSendPeopleListBean> list_bsplb = JSONArray.parseArray(backupJson, BlogSendPeopleListBean.class);
			if(!isAll(list_bsplb))
			{
				strResult="指定联系人";
			}
		}
		mController.setSendStr(strResult);
	}
	
	/**
	 * Returns false at the first unchecked bean and true otherwise, so an empty list counts as all
	 * contacts.
	 */
	public boolean isAll(List<BlogSendPeopleListBean> list_bsplb)
	{
		for(BlogSendPeopleListBean bslb:list_bsplb)
		{
			if(!bslb.isIsCheck())
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * File paths of the draft's images. Each add here is paired with an addImages call for the
	 * decoded bitmap, and the list is saved under imagepathlist.
	 */
	public ArrayList<String> mImagePathList;

	/**
	 * Rebuilds the draft after recreation. Each saved path is decoded and re-added, then record
	 * time, text and the four ids go back to the controller. The voice UI is restored only when a
	 * voice path was saved, and text only when it is non-empty.
	 */
	public void reData(List<String> iPathList, String vPath, long time,String content,String bid,String oid,String bno,String sid,String uriPath) {
		System.out.println("size = " + iPathList.size());
		System.out.println("time = " + time);
		for (String path : iPathList) {
			mImagePathList.add(path);
			// decodeFile yields null for an unreadable or non-image path, and that null still
			// reaches addImages.
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			mController.addImages(bitmap);
		}
		mController.setRecordTime(time);
		if (!TextUtils.isEmpty(vPath)) {
			mController.showVoiceEndUi(vPath,time);
		}
		
		if(!TextUtils.isEmpty(content))
		{
			mController.setContent(content);
		}
		mController.setBid(bid);
		mController.setOid(oid);
		mController.setBno(bno);
		mController.setSid(sid);
		
		// Restores an image whose crop was pending when state was saved, taken from the uripath
		// entry. This happens only while fewer than three images were saved. For example, two
		// saved paths plus a pending crop give three images, while three saved paths drop the
		// pending one.
		if(!TextUtils.isEmpty(uriPath)&&(iPathList !=null)&&(iPathList.size() < 3))
		{
			mImagePathList.add(uriPath);
			Bitmap bitmap = BitmapFactory.decodeFile(uriPath);
			mController.addImages(bitmap);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * The source image travels as the intent data.
	 */
	public void toCrop(Uri uri) {
		Intent intent = new Intent(this, CropActivity.class);
		intent.setData(uri);
		startActivityForResult(intent, CROP_BIG_PICTURE);
	};
	
	/**
	 * Latest crop result, or the target set by getImageUri. saveState stores its path as uripath,
	 * which reData turns into an extra image.
	 */
	Uri mOtherImageUri=null;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("xxxx", "resultCode = " + resultCode + "----------requestCode = " + requestCode);
		System.out.println("requestCode = " + requestCode);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case TAKE_BIG_PICTURE:
					// The camera photo goes through CropActivity, whose result comes back as
					// CROP_BIG_PICTURE.
					toCrop(imageUri);
				break;
			case CROP_BIG_PICTURE:
				// CropActivity returns the saved crop under "path".
				mOtherImageUri = Uri.fromFile(new File(data.getStringExtra("path")));
				if(mOtherImageUri!=null){
				System.out.println("mOtherImageUri.getPath() = " + mOtherImageUri.getPath());
				mImagePathList.add(mOtherImageUri.getPath());
				// Reads the crop through the content resolver. A failed read gives null, which is
				// still handed to addImages.
				Bitmap bitmap = decodeUriAsBitmap(mOtherImageUri);
				mController.addImages(bitmap);
				// The crop is in the list now, so a recreation must not add it back.
				mOtherImageUri = null;
				}
				break;
			case CHOOSE_BIG_PICTURE:
				// A picker result with no data shows an error toast instead of cropping.
				if(data!=null){
					Uri uri = data.getData();
			    	toCrop(uri);
				}else
				{
					UiUtil.showToast(mContext, "选取图片有误");
				}
				break;
			case DEL_BIG_PICTURE:
				// The returned position, or -1 when the extra is missing, goes straight to
				// delImage.
				mController.delImage(data.getIntExtra("position", -1));
				break;
			}
		}
	}
	
	   /**
	    * Builds a JPEG path under Common.CROPOR_PATH named after the current time in milliseconds,
	    * creating the directory first. The URI is recorded in mOtherImageUri, so saveState will
	    * include it as uripath.
	    */
	   public Uri getImageUri() {
	        File dir=new File(Common.CROPOR_PATH);
	        if(!dir.exists()){
	        	dir.mkdirs();
	        }
	        File f=new File(Common.CROPOR_PATH, System.currentTimeMillis() +".jpg");
	        mOtherImageUri = Uri.fromFile(f);
	        return mOtherImageUri;
	   }

	   /**
	    * Asks the system crop action for a 1:1 crop scaled to outputX by outputY. The JPEG is
	    * written to uriTo instead of being returned in the intent, and the result comes back under
	    * requestCode.
	    */
	   private void cropImageUri(Uri uriFrom, Uri uriTo, int outputX, int outputY, int requestCode) {
	   	Intent intent = new Intent("com.android.camera.action.CROP");
		    intent.setDataAndType(uriFrom, "image/*");
		    intent.putExtra("crop", "true");
		    intent.putExtra("aspectX", 1);
		    intent.putExtra("aspectY", 1);
		    intent.putExtra("outputX", outputX);
		    intent.putExtra("outputY", outputY);
		    intent.putExtra("scale", true);
		    intent.putExtra("scaleUpIfNeeded", true);
		    intent.putExtra(MediaStore.EXTRA_OUTPUT, uriTo);
		    intent.putExtra("return-data", false);
		    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		    intent.putExtra("noFaceDetection", false);
		    startActivityForResult(intent, requestCode);
	   }
	   
	   /**
	    * Returns null when the stream cannot be opened or read, and also when the data is not a
	    * decodable image.
	    */
	   private Bitmap decodeUriAsBitmap(Uri uri) {
		    Bitmap bitmap = null;
		    try {
			System.out.println("try try try");
		        InputStream in = getContentResolver().openInputStream(uri);
		        bitmap = BitmapFactory.decodeStream(in);
		        in.close();
		    } catch (IOException e) {
			System.out.println("catch catch catch");
		        e.printStackTrace();
		        bitmap = null;
		    }
		    return bitmap;
	   }

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("xxxx", "pub onPause");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static JSON makes the next publish screen start at all contacts; a recreation
		// keeps the choice.
		if (!isChangingConfigurations())
			backupJson=null;
	}

	/**
	 * The draft goes under savebundle, the key onCreate checks before it calls reData.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.e("xxxx", "pub onSaveInstanceState" + outState);
		outState.putBundle("savebundle", saveState());
		super.onSaveInstanceState(outState);
	}

	/**
	 * 方便地保存当前屏幕的状态和数据
	 */
	public Bundle saveState() {
		// Keys here must match those onCreate reads. uripath is written only while mOtherImageUri
		// is set, so otherwise reData receives null for it and skips that step.
		Bundle map = new Bundle();
		map.putStringArrayList("imagepathlist", mImagePathList);
		map.putString("voicepath", mController.getVoicePath());
		System.out.println("RTIME = "+mController.getRecordTime());
		map.putLong("recordtime", mController.getRecordTime());
		map.putString("content", mController.getContent());
		map.putString("bid", mController.getBid());
		map.putString("oid", mController.getOid());
		map.putString("bno", mController.getBno());
		map.putString("sid", mController.getSid());
		if(mOtherImageUri!=null){
		map.putString("uripath", mOtherImageUri.getPath());
		}
		return map;
	}

	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		return super.onRetainCustomNonConfigurationInstance();
	}

	/**
	 * Activity.onTouchEvent runs only for touches no view consumed. A down press there hides the
	 * soft keyboard, then normal handling continues.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);

	}
}
