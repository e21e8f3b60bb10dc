package com.tool.socialtools.bean;

import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;

/**
 * The content of one share: text, title, link, picture and audio.
 */
public class ShareBean {
	private String textMsg;
	private String title;
	private Bitmap pic;
	private String picUrl;
	private String targetUrl;
	private String audioUrl;
	// Stays null until a picture URL is added.
	private ArrayList<String> picUrls;

	public ShareBean(String textMsg) {
		this.textMsg = textMsg;
	}

	public String getTextMsg() {
		return textMsg;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Bitmap getPic() {
		return pic;
	}

	public void setPic(Bitmap pic) {
		this.pic = pic;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public void addPicUrls(String url) {
		if (picUrls == null)
			picUrls = new ArrayList<String>();
		picUrls.add(url);
	}

	public ArrayList<String> getPicUrls() {
		return picUrls;
	}

	/**
	 * The picture as a file on this device: picUrl when it names an existing file, else null.
	 */
	public String getPicPath() {
		if (picUrl != null && new File(picUrl).isFile())
			return picUrl;
		return null;
	}
}
