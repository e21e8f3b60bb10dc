/*
 * Shrinks an image file to a JPEG whose longer side is at most maxPx, and reads a whole file into
 * one Base64 string. decodeFile reads only the bounds first, decodes at a power-of-two sample
 * size, then scales what remains to the exact limit.
 */
package com.tellelix.babylon.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片缩放与 Base64 编码。
 */
public class BitmapUtil {

	/**
	 * Scales src so its longer side is at most maxPx and writes it to dst as JPEG.
	 */
	public void decodeFile(File src, File dst, int maxPx) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Reading bounds only fills outWidth and outHeight without allocating pixels, so the
		// sample size can be chosen before the full decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src.getPath(), options);
		int longer = Math.max(options.outWidth, options.outHeight);
		int sample = 1;
		// Doubles the sample while one more halving would still reach maxPx, so the decoded longer
		// side stays at or above maxPx: for 4000 px and maxPx 1000, sample goes 1, 2, 4 and the
		// decode is 1000 px.
		while (longer / (sample * 2) >= maxPx) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(src.getPath(), options);
		if (bitmap == null) {
			throw new IOException("cannot decode " + src);
		}
		longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longer > maxPx) {
			// Integer division keeps the aspect: a 1500x1000 decode with maxPx 1000 becomes
			// 1000x666.
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxPx / longer,
					bitmap.getHeight() * maxPx / longer, true);
			bitmap.recycle();
			bitmap = scaled;
		}
		// dst must have a parent directory in its path.
		dst.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(dst);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} finally {
			out.close();
			bitmap.recycle();
		}
	}

	/**
	 * The file's bytes as Base64.
	 */
	public static String GetImageStr(String path) {
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			byte[] data = new byte[in.available()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			// Encodes only the bytes actually read, with NO_WRAP so the string has no line breaks;
			// an IOException yields null.
			return Base64.encodeToString(data, 0, read, Base64.NO_WRAP);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
