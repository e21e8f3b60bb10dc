package com.tool.socialtools.call;

import android.graphics.Bitmap;

import com.tool.socialtools.constants.PlantformType;

/**
 * Share progress of a platform, and the picture download it asks for.
 */
public interface ShareInterface {
	void preShare(PlantformType platform);

	void cancelShare(PlantformType platform);

	void completeShare(PlantformType platform);

	void onFailShare(PlantformType platform, int errorCode);

	void onFailShare(PlantformType platform, int errorCode, String errorMsg);

	void onFailShare(PlantformType platform, int errorCode, String errorMsg, Exception e);

	void startDownloadPic();

	/**
	 * Called on a worker thread; returns the picture at bitmapUrl.
	 */
	Bitmap onDownloadPic(String bitmapUrl);
}
