/*
 * Wraps the socialtools share library. Construction binds PlantformHelper to the activity, and
 * showShare builds a ShareBean and opens the share grid dialog. The library then calls back into
 * this object to report progress and results, which appear as toasts. stopShare calls
 * PlantformHelper.stopAct, the counterpart of the initAct call made at construction.
 */
package com.tellelix.babylon.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tellelix.babylon.util.UiUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tool.socialtools.bean.BasePlantform;
import com.tool.socialtools.bean.ShareBean;
import com.tool.socialtools.call.ShareInterface;
import com.tool.socialtools.constants.PlantformType;
import com.tool.socialtools.helper.PlantformHelper;
import com.tool.socialtools.widget.ShareGridDialog;

import java.io.File;

public class ShareController implements ShareInterface {

	public Activity mContext;

	public ShareController(Activity context) {
		mContext = context;
		initShare(mContext);
	}

	public void initShare(Activity context) {
		PlantformHelper.initAct(context);
	}

	public void stopShare(Context context) {
		PlantformHelper.stopAct();
	}

	public void showShare(boolean silent, final String platform, final String title, final String content, String urlName, String url,
			String imagePath, Bitmap imgBitmap, String audioUrl) {
		ShareBean shareBean = new ShareBean(content);
		// A bitmap passed in is used first. Otherwise the picture is decoded from the image
		// loader's disc-cache file for imagePath, and any exception is swallowed so sharing goes
		// on without a picture.
		if (imgBitmap != null) {
			shareBean.setPic(imgBitmap);
		} else {
			ImageLoader imageLoader = ImageLoader.getInstance();
			try {
				File file = imageLoader.getDiscCache().get(imagePath);
				Bitmap bgBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				if (bgBitmap != null) {
					shareBean.setPic(bgBitmap);
				}
			} catch (Exception e) {
			}

		}
		shareBean.setTitle(title);
		shareBean.setPicUrl(imagePath);
		shareBean.setTargetUrl(url);
		// Empty or null image paths and audio URLs are not added, though picUrl above is set
		// either way.
		if (!TextUtils.isEmpty(imagePath)) {
			shareBean.addPicUrls(imagePath);
		}
		if (!TextUtils.isEmpty(audioUrl)) {
			shareBean.setAudioUrl(audioUrl);
		}
		// This object is registered as the callback before the dialog opens, so the result methods
		// below receive the outcome. The Sina platform is initialised and logged out first.
		PlantformHelper.setShareInterface(this);
		BasePlantform plantform = PlantformHelper.init(mContext, PlantformType.SINA);
		plantform.doLogout();
		PlantformHelper.showShareDialog(mContext, shareBean, ShareGridDialog.SCOLL_TYPE, false);
	}

	public void showShare(boolean silent, final String platform, final String title, final String content, String urlName, String url,
			String imagePath, String audioUrl) {
		showShare(silent, platform, title, content, urlName, url, imagePath, null, audioUrl);

	}

	@Override
	public void preShare(PlantformType platform) {
	}

	@Override
	public void cancelShare(PlantformType platform) {
	}

	@Override
	public void completeShare(PlantformType platform) {
		UiUtil.showToast(mContext, PlantformHelper.getPlatformDes(platform) + "分享成功");
	}

	@Override
	public void onFailShare(PlantformType platform, int errorCode) {
		System.out.println("Share Error = " + PlantformHelper.getPlatformDes(platform) + "分享失败，错误码：" + String.valueOf(errorCode));
		UiUtil.showToast(mContext, getFailMsg(platform, errorCode));
	}

	/**
	 * Maps error code 3 to a missing-client message and every other code to a generic failure. For
	 * example, QZone with 3 gives 未安装QQ客户端, and any platform other than Sina, QQ or QZone is
	 * reported as the 微信 client.
	 */
	private String getFailMsg(PlantformType platform, int errorCode) {
		String failStr = "分享失败";
		switch (errorCode) {
		case 3:
			String clientName;
			if (platform == PlantformType.SINA) {
				clientName = "新浪";
			} else if (platform == PlantformType.QQ || platform == PlantformType.QZone) {
				clientName = "QQ";
			} else {
				clientName = "微信";
			}
			failStr = "未安装" + clientName + "客户端";
			break;
		default:
			break;
		}
		return failStr;
	}

	@Override
	public void onFailShare(PlantformType platform, int errorCode, String errorMsg) {
		System.out.println("Share Error = " + PlantformHelper.getPlatformDes(platform) + "分享失败，错误码：" + String.valueOf(errorCode) + "，错误信息：" + errorMsg);
		UiUtil.showToast(mContext, getFailMsg(platform, errorCode));
	}

	/**
	 * All three failure callbacks log the details and show the same message from getFailMsg.
	 */
	@Override
	public void onFailShare(PlantformType platform, int errorCode, String errorMsg, Exception e) {
		System.out.println("Share Error = " + PlantformHelper.getPlatformDes(platform) + "分享失败，错误码：" + String.valueOf(errorCode) + "，错误信息：" + errorMsg);
		UiUtil.showToast(mContext, getFailMsg(platform, errorCode));
	}

	@Override
	public void startDownloadPic() {
		UiUtil.showToast(mContext, "图片下载");
	}

	@Override
	public Bitmap onDownloadPic(String bitmapUrl) {
		return ImageLoader.getInstance().loadImageSync(bitmapUrl);
	}

}
