package com.tool.socialtools.utils;

import android.graphics.Bitmap;

import com.tool.socialtools.R;
import com.tool.socialtools.constants.PlantformType;

/**
 * Platform icons, and the picture sizes each platform takes.
 */
public class BitmapUtil {
	// Longest side, in pixels, of a WeChat thumbnail.
	private static final int WX_SIZE = 150;
	// Longest side, in pixels, of a Weibo picture (also used as its thumbnail).
	private static final int SN_SIZE = 320;

	/**
	 * The icon of a platform, or 0 when it has none.
	 */
	public static int getImgByType(PlantformType type) {
		switch (type) {
		case SINA:
			return R.drawable.sina_icon;
		case QQ:
			return R.drawable.qq_icon;
		case QZone:
			return R.drawable.qq_zone_icon;
		case Wechat:
			return R.drawable.wechat_icon;
		case WechatZone:
			return R.drawable.wechat_zone_icon;
		default:
			return 0;
		}
	}

	public static Bitmap scaleWxBitmap(Bitmap bitmap) {
		return scale(bitmap, WX_SIZE);
	}

	public static Bitmap scaleSnBitmap(Bitmap bitmap) {
		return scale(bitmap, SN_SIZE);
	}

	/**
	 * Shrinks the bitmap, keeping its aspect, so its longest side is at most max. A smaller one is
	 * returned as it is.
	 */
	private static Bitmap scale(Bitmap bitmap, int max) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		if (w <= max && h <= max)
			return bitmap;
		float ratio = (float) max / Math.max(w, h);
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * ratio)),
				Math.max(1, Math.round(h * ratio)), true);
	}
}
