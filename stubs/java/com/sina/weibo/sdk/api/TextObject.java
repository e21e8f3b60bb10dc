// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no reachable registry serves.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * The text of a Weibo post, with its link, title and thumbnail.
 */
public class TextObject {
	public String text;
	public String actionUrl;
	public String title;
	// The thumbnail as JPEG bytes.
	public byte[] thumbData;

	public void setThumbImage(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		thumbData = out.toByteArray();
	}
}
