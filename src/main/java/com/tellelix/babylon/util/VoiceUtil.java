/*
 * Finds cached recordings by id and suffix, plays one local file at a time through a single static
 * MediaPlayer, downloads a URL into memory and writes bytes into a directory. playVoice stops and
 * releases any previous player before creating its own, and stopVoice resets the field to null.
 */
package com.tellelix.babylon.util;

import android.media.MediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 语音工具类：下载、缓存和播放拍拍的录音。一次只播放一段。
 */
public class VoiceUtil {

	/**
	 * 缓存文件的后缀，各处分别以这两种后缀保存
	 */
	private static final String[] VOICE_SUFFIXES = { ".VOICE", ".mp3" };

	/**
	 * Null when nothing is playing; shared by all callers and not synchronized.
	 */
	private static MediaPlayer mPlayer;

	/**
	 * 停止正在播放的录音
	 */
	public static void stopVoice() {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}

	/**
	 * 已缓存录音的路径，没有缓存时返回""
	 */
	public static String voicePath(String blogId, String dir) {
		for (String suffix : VOICE_SUFFIXES) {
			File file = new File(dir, blogId + suffix);
			// A zero-length file counts as absent, and .VOICE is tried before .mp3, so when both
			// exist the .VOICE path is returned.
			if (file.exists() && file.length() > 0) {
				return file.getPath();
			}
		}
		return "";
	}

	/**
	 * 播放本地录音
	 */
	public static void playVoice(String path) {
		stopVoice();
		mPlayer = new MediaPlayer();
		try {
			mPlayer.setDataSource(path);
			// prepare() is synchronous and blocks until the file is ready; on any failure the
			// catch releases the half-set player through stopVoice.
			mPlayer.prepare();
			mPlayer.start();
		} catch (Exception e) {
			// 文件损坏或无法播放
			e.printStackTrace();
			stopVoice();
		}
	}

	/**
	 * 下载网络文件，失败时返回null
	 */
	public static byte[] getBytesFromNetByUrl(String strUrl) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(strUrl).openConnection();
			// Only connecting has a 5 s limit; reading has no timeout set here. Any status other
			// than 200 returns null.
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 保存文件到dir目录，返回文件路径
	 */
	public static String saveFile(byte[] data, String fileName, String dir) {
		File dirFile = new File(dir);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		File file = new File(dirFile, fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The path is returned whether or not the write succeeded; an existing file of the same
		// name is overwritten.
		return file.getPath();
	}
}
