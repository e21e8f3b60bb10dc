// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no reachable registry serves.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * The picture of a Weibo post.
 */
public class ImageObject {
	// The picture as JPEG bytes.
	public byte[] imageData;

	public void setImageObject(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		imageData = out.toByteArray();
	}
}
