/*
 * Static helpers shared across the app. Most of them read and write the SharedPreferences held in
 * SpInfo; clearSp drops the session keys, and out2Login uses it to return to LoginActivity. HTTP
 * responses become a ResultBean of status and body, which toResult routes to a ResultEvent
 * callback according to that status. The rest cover JPEG compression by stepping quality down,
 * dp/px conversion, a version check against the server, and file and text-input helpers.
 */
package com.tellelix.babylon.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tellelix.babylon.constant.Url;
import com.tellelix.babylon.activity.LoginActivity;
import com.tellelix.babylon.bean.ResultBean;
import com.tellelix.babylon.bean.Update;
import com.tellelix.babylon.constant.Common;
import com.tellelix.babylon.constant.SpInfo;
import com.tellelix.babylon.custom.AppManager;
import com.tellelix.babylon.custom.BabylonApplication;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.http.BabylonHttp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

public class DataUtil {

	/**
	 * 将输入流转换为字符串
	 *
	 * @param instream
	 * @return
	 * @throws java.io.IOException
	 */
	public static String streamToString(InputStream instream)
			throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		// Reads 1024 bytes at a time until read returns -1. The bytes are decoded with the
		// platform default charset, and instream is left open for the caller.
		while ((len = instream.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		String ret = new String(bos.toByteArray());
		bos.close();
		return ret;
	}

	/**
	 * 获取返回数据
	 *
	 * @param response
	 * @return
	 * @throws IllegalStateException
	 * @throws IOException
	 */
	public static ResultBean getResponseData(HttpResponse response)
			throws IllegalStateException, IOException {

		HttpEntity entity = response.getEntity();

		int status = response.getStatusLine().getStatusCode();
		System.out.println("status = " + status);
		InputStream is = entity.getContent();
		String resultStr = streamToString(is);

		// The status is kept alongside the body so that toResult can branch on it.
		ResultBean result = new ResultBean(status, resultStr);
		return result;
	}

	public static void out2Login(Context c){
		clearSp();
		Common.InitializationDataComplete = false;
		// Session keys are cleared and the activities tracked by AppManager are finished before
		// LoginActivity starts.
		AppManager.getAppManager().finishAllActivity();
		Intent intent = new Intent(c, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// NEW_TASK lets startActivity work when c is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(intent);
	}

	public static void toResult(ResultEvent event, ResultBean result,String requestCode){
		int status = result.getStatus();
		String resultStr = result.getResultStr();

		System.out.println("resultStr = " + resultStr);
		System.out.println("status = " + status);
		switch(status){
			// A status of -1, which checkVersion also uses as its default before any request, is
			// routed to netError.
			case -1:
				event.netError(requestCode);
				break;
			case HttpStatus.SC_OK:
			case HttpStatus.SC_CREATED:
				event.onSuccess(resultStr,requestCode);
				break;
			case HttpStatus.SC_UNAUTHORIZED:
				// A 401 signs the user out and calls no method on event, so the caller gets
				// neither success nor failure.
				out2Login(BabylonApplication.getInstance().getContext());
				break;
			default:
				// Every other status, including 2xx codes other than 200 and 201, goes to onFail
				// with the body.
				event.onFail(resultStr, requestCode);
				break;
		}
	}

	public static void clearSp(){
		// Each removal is committed on its own. Keys not listed here, such as "guide" and
		// "notificationtime", survive a logout.
		SpInfo.editor.remove("token").commit();
		SpInfo.editor.remove("role").commit();
		SpInfo.editor.remove("member_kid_id").commit();
		SpInfo.editor.remove("member_kid_name").commit();
		SpInfo.editor.remove("member_name").commit();
		SpInfo.editor.remove("head_url").commit();
		SpInfo.editor.remove("organizations").commit();
		SpInfo.editor.remove("course").commit();
		SpInfo.editor.remove("is_two").commit();
		SpInfo.editor.remove("member_kid_gender").commit();
		SpInfo.editor.remove("member_kid_age").commit();
	}

	public static String getCustomerToken(){
		return getToken();
	}

	public static String getToken(){
		return SpInfo.sharedPreferences.getString("token", "");
	}

	public static String getRole(){
		return SpInfo.sharedPreferences.getString("role", "");
	}

	public static boolean isTeacher(){
		// Role "0" marks a teacher. With no stored role, getRole returns "" and this is false.
		return getRole().equals("0");
	}

	public static String getKid(){
		// Teachers always get "0", as do other roles with no stored kid id.
		return isTeacher() ? "0" : SpInfo.sharedPreferences.getString("member_kid_id","0");
	}

	public static String getKname(){
		String kname = SpInfo.sharedPreferences.getString("member_kid_name", "UNKNOWN");
		return kname;
	}

	public static void addSpStringData(String key,String value){
		SpInfo.editor.putString(key, value);
		SpInfo.editor.commit();
	}

	public static void addSpBooleanData(String key,boolean value){
		SpInfo.editor.putBoolean(key, value);
		SpInfo.editor.commit();
	}

	public static boolean getSpBooleanData(String key){
		return SpInfo.sharedPreferences.getBoolean(key, false);
	}

	public static boolean getSpBooleanDataTrue(String key){
		return SpInfo.sharedPreferences.getBoolean(key, true);
	}
	/**
	 * 添加定时通知时间
	 * @param key
	 * @param value
	 */
	public static void addSpIntData(String key,int value){
		SpInfo.editor.putInt(key, value);
		SpInfo.editor.commit();
	}
	/**
	 * 获取定时通知时间，默认为2
	 * @param key
	 * @return
	 */
	public static int getSpIntData(String key){
		// AlarmNotificationUtil reads "notificationtime" through this as the number of hours
		// before a course at which its alarm fires.
		return SpInfo.sharedPreferences.getInt(key, 2);
	}
	/**
	 * 获取guide
	 * @return
	 */
	public static boolean getGuide(){
		return SpInfo.sharedPreferences.getBoolean("guide", false);
	}
	public static String getSpStringData(String key){
		return SpInfo.sharedPreferences.getString(key, "");
	}

	public static void loadImage(String path, ImageView imageView) {
		ImageLoader.getInstance().displayImage(path, imageView,
				Common.imageLoadOptions);
	}

	/**
	 * 获取屏幕宽度
	 * @param c
	 * @return
	 */
	public static int getScreenWidth(Context c){
		// c must be an Activity, or the cast throws ClassCastException.
		return ((Activity) c).getWindowManager().getDefaultDisplay().getWidth();
	}
	/**
	 * 获取屏幕高度
	 * @param c
	 * @return
	 */
	public static int getScreenHeight(Context c){
		return ((Activity) c).getWindowManager().getDefaultDisplay().getHeight();
	}

	public static String saveBitmap2file(Bitmap bmp, String dirPath, String fileName) {
		File dir = new File(dirPath);
		if(!dir.exists()){
			dir.mkdirs();
		}
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		// The bitmap is compressed once in getQuality to pick the quality and again below to write
		// the file.
		int quality = getQuality(bmp);
		System.out.println("quality = " + quality);
		String path = dirPath + File.separator + fileName + ".jpg";
		OutputStream stream = null;
		try {
			stream = new FileOutputStream(path);
			bmp.compress(format, quality, stream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// The path is returned even when the file could not be opened, in which case nothing was
		// written.
		return path;
	}

	/**
	 * Lowers JPEG quality in steps of 5 from 100 until the output is at most 200 KB, measured in
	 * whole KB by integer division, or until quality 0. For example, 350 KB at 100 next tries 95.
	 */
	public static int getQuality(Bitmap image) {
		int quality = 100;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		while (baos.toByteArray().length / 1024 > 200 && quality > 0) {
			System.out.println("len11 = " + baos.toByteArray().length / 1024);
			baos.reset();
			quality -= 5;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			System.out.println("len22 = " + baos.toByteArray().length / 1024);
		}
		return quality;

	}

	/**
	 * Same approach with steps of 10 and a 100 KB limit (stopping at quality 0), then decodes the
	 * result back into a Bitmap.
	 */
	public static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		while (baos.toByteArray().length / 1024 > 100 && options > 0) {
			System.out.println("len11 = " + baos.toByteArray().length / 1024);
			baos.reset();
			options -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			System.out.println("len22 = " + baos.toByteArray().length / 1024);
		}
		System.out.println("len33 = " + baos.toByteArray().length / 1024);
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
		return bitmap;
	}

	public static String getType(String filePath) {
		// Takes the text after the last dot, matched case-sensitively. A path without a dot yields
		// the whole path, since lastIndexOf returns -1. Example: "a/b.PNG" gives "PNG", which
		// matches nothing, so the result is "".
		String sub = filePath.substring(filePath.lastIndexOf(".") + 1);
		System.out.println("sub = " + sub);
		String type = "";
		if ("jpeg".equals(sub) || "jpg".equals(sub) || "png".equals(sub) || "bmp".equals(sub)) {
			// All four image extensions, png and bmp included, map to "image/jpeg".
			type = "image/jpeg";
		} else if ("mp3".equals(sub) || "amr".equals(sub) || "VOICE".equals(sub) || "aac".equals(sub)) {
			type = "audio/x-mpeg";
		}
		return type;
	}

	public static boolean isRightPhone(String mobiles) {
		// Only the length of 11 and the leading "1" are checked; the other characters are not
		// tested for digits.
		return !TextUtils.isEmpty(mobiles) && mobiles.length() == 11 && mobiles.startsWith("1");
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel for positive values. Example:
		// 11 dp at density 1.5 gives 16.5 + 0.5 = 17.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static Drawable res2Draw(Context context, int res) {
		Drawable drawable = context.getResources().getDrawable(res);
		// A Drawable has empty bounds until they are set, so it is given its minimum size here.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		return drawable;
	}

	/**
	 * Returns versionName, or null if the package lookup fails.
	 */
	public static String getVersionName(Context appContext) {
		String versionName = null;
		try { 
			PackageManager packageManager = appContext.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	 
	public static Update checkVersion(Context appContext){
		ResultBean result = new ResultBean(-1,"");
		String version = getVersionName(appContext);
		if (version != null) {
			// Example: version "1.2" gives "version=1.2&client=android", which is appended
			// directly to VERSION_UPDATE_URL.
			String jsonurl = String.format("version=%s&client=android", version); 
			String uriAPI = Url.VERSION_UPDATE_URL + jsonurl;
			result = BabylonHttp.getInstance().get(uriAPI, "");
			int status = result.getStatus();
			System.out.print("status====" + status);
			if (status == HttpStatus.SC_OK || status == HttpStatus.SC_CREATED) {
				String resultStr = result.getResultStr();
				System.out.print(resultStr); 
				return Update.parse(resultStr);
			}			
		}
		// null means there was no version name or the status was neither 200 nor 201. Otherwise
		// Update.parse decides the result.
		return null;
	}

	public static File queryFile(Context ctx, Uri uri) {
		String[] proj = {"_data"};
		Cursor cursor = ctx.getContentResolver().query(uri, proj, null, null, null);
		// The query must return a non-null cursor with at least one row and a "_data" column, or
		// this throws.
		int actual_image_column_index = cursor.getColumnIndexOrThrow("_data");
		cursor.moveToFirst();
		String img_path = cursor.getString(actual_image_column_index);
		cursor.close();
		return new File(img_path);
	}

	public static InputFilter getEtContentFilter(final int max) {
		InputFilter filter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				try {
					// Length is counted in GB18030 bytes, where ASCII takes 1 byte and Chinese
					// characters take 2. dest is measured whole, including any span being
					// replaced. Example: with max 10 and dest "你好" (4 bytes), typing "abcdefg" (7
					// bytes) gives 11 > 10, so the whole input is rejected.
					int destLen = dest.toString().getBytes("GB18030").length;
					int sourceLen = source.toString().getBytes("GB18030").length;
					if (destLen + sourceLen > max) {
						source = "";
					}else if(source.length() < 1 && (dend - dstart) >= 1){
						// A deletion, meaning an empty source over a non-empty range, is replaced
						// by that range minus its last character, so only one character goes per
						// edit. Example: deleting "abc" leaves "ab".
						source = dest.subSequence(dstart, dend - 1);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					// If GB18030 is unavailable, all input is rejected.
					source = "";
				}
				return source;
			}
		};
		return filter;
	}

	public static void delDirs(String dirPath){
		File dir = new File(dirPath);
		if(dir.exists()){
			// Deletes files at every depth but no directory, so the folder tree remains. dirPath
			// must name a directory, since listFiles returns null for a plain file.
			for(File f : dir.listFiles()){
				if(f.isFile()){
					f.delete();
				}else{
					delDirs(f.getAbsolutePath());
				}
			}
		}
	}
}
