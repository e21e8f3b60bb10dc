/*
 * Gathers app-wide constants and shared flags: storage directory paths, list page sizes,
 * image-loader options, link and file prefixes, file suffixes, and message type names. The paths
 * are built once, when the class loads, from the external storage root. Every directory name ends
 * with a slash, so joining names gives a directory path that a file name can follow directly.
 */
package com.tellelix.babylon.constant;

import android.os.Environment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

public class Common {

	public static final String IMAGECACHEDIR_NAME = "cache/";
	public static final String IMAGEDIR_NAME = "images/";

	public static final String APP_NAME = "Babylon/";
	/**
	 * Evaluated once at class load, so a later change of storage root is not seen; a root of
	 * /storage/emulated/0 gives /storage/emulated/0/Babylon/ here, and IMAGE_CACHE_PATH then
	 * becomes /storage/emulated/0/Babylon/images/cache/.
	 */
	public static final String MAINDIR_PATH = Environment
			.getExternalStorageDirectory().getPath() + File.separator
			+ APP_NAME;
	public static final String IMAGE_PATH = MAINDIR_PATH + IMAGEDIR_NAME;
	public static final String IMAGE_CACHE_PATH = MAINDIR_PATH + IMAGEDIR_NAME
			+ IMAGECACHEDIR_NAME;

	public static final String VOICE_NAME = "voice/";
	public static final String VOICE_PATH = MAINDIR_PATH + VOICE_NAME;

	public static final String REVIEW_NAME = "review/";
	/**
	 * Nested under the voice directory, not under the images one like the camera and crop paths.
	 */
	public static final String VOICE_REVIEW_PATH = MAINDIR_PATH + VOICE_NAME
			+ REVIEW_NAME;

	public static final String CAMERA_NAME = "camera/";
	public static final String CAMERA_PATH = MAINDIR_PATH + IMAGEDIR_NAME
			+ CAMERA_NAME;

	public static final String CROP_NAME = "crop/";
	public static final String CROP_PATH = MAINDIR_PATH + IMAGEDIR_NAME
			+ CROP_NAME;
	
	public static final String CROP_NAME_OR = "cropor/";
	public static final String CROPOR_PATH = MAINDIR_PATH + IMAGEDIR_NAME
			+ CROP_NAME_OR;

	public static final String CUSTOMERSAVE_NAME = "customersave/";
	public static final String CUSTOMERSAVE_PATH = MAINDIR_PATH + IMAGEDIR_NAME
			+ CUSTOMERSAVE_NAME;

	/**
	 * Mutable flags that start false; setting either one changes it for the whole process.
	 */
	public static boolean InitializationDataComplete = false;
	public static boolean Debug = false;

	/**
	 * Page sizes are kept as strings so they can be joined straight into request text.
	 */
	public static final String BLOG_PAGESIZE = "10";
	public static final String BLOGCLASS_PAGESIZE = "10";
	public static final String EVENT_PAGESIZE = "10";
	public static final String SEARCH_PAGESIZE = "10";

	/**
	 * These start null, and this class never builds them, so they must be assigned before use.
	 */
	public static DisplayImageOptions headLoadOptions;
	public static DisplayImageOptions imageLoadOptions;
	public static DisplayImageOptions activityLoadOptions;

	public static final String PREFIX_LINK = "link:";
	public static final String PREFIX_FILE = "file:";
	
	public static final String SUFFIX_SOUND = ".zs";
	public static final String SUFFIX_JPEG = ".jpeg";
	public static final String SUFFIX_PNG = ".png";
	public static final String SUFFIX_JPG = ".jpg";
	
	
	/**
	 * Unlike Debug, this flag starts true.
	 */
	public static boolean isShowLog = true;
	
	public static final String MESSAGE_TYPE_IMG = "image";
	public static final String MESSAGE_TYPE_TXT = "txt";

}
