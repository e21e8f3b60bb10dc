/*
 * Sets up process-wide state when the app starts. It keeps itself as the static instance, opens
 * the shared preferences into SpInfo and configures the Universal Image Loader singleton. It then
 * builds three display option sets stored in Common and initialises AppException. Code that reads
 * SpInfo or Common, or uses ImageLoader, depends on onCreate having run first.
 */
package com.tellelix.babylon.custom;

import android.app.Application;
import android.content.Context;

import com.tellelix.babylon.R;
import com.tellelix.babylon.constant.Common;
import com.tellelix.babylon.constant.SpInfo;
import com.tellelix.babylon.util.AppException;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;

public class BabylonApplication extends Application {

	private static BabylonApplication instance;

	/**
	 * Returns the object stored by onCreate, and creates a new one only if none was stored yet.
	 */
	public static BabylonApplication getInstance() {
		if (instance == null) {
			instance = new BabylonApplication();
		}
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Preferences and their shared editor are set before anything else, so later
		// initialisation can read or write them through SpInfo.
		SpInfo.sharedPreferences = getSharedPreferences(SpInfo.SP_NAME, MODE_PRIVATE);
		SpInfo.editor = SpInfo.sharedPreferences.edit();
		initImageLoader(this);
		new AppException().init();
	}

	public Context getContext() {
		return getApplicationContext();
	}

	public static void initImageLoader(Context context) {
		// Disc-cached files go under Common.IMAGE_CACHE_PATH. The builder is passed a 2 MB LRU
		// memory cache (2 * 1024 * 1024 bytes), a 50 MB and 100-file disc limit, and LIFO
		// ordering, so the most recently queued image is processed first.
		File cacheDir = new File(Common.IMAGE_CACHE_PATH);
		System.out.println("Common.IMAGE_CACHE_PATH = " + Common.IMAGE_CACHE_PATH);
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13).discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheSize(50 * 1024 * 1024).discCacheFileCount(100).discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(context)).defaultDisplayImageOptions(DisplayImageOptions.createSimple()).writeDebugLogs()
				.build();
		// The ImageLoader singleton must be initialised with this config before any load call uses
		// it.
		ImageLoader.getInstance().init(config);
		// Each option set uses one drawable for loading, empty URI and failure, loads with no
		// delay and caches both in memory and on disc. This one uses image_loading, the next uses
		// the portrait icon and the last uses the rectangle icon.
		Common.imageLoadOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_loading).showImageForEmptyUri(R.drawable.image_loading)
				.showImageOnFail(R.drawable.image_loading).delayBeforeLoading(0).cacheInMemory(true).cacheOnDisc(true).build();

		Common.headLoadOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_portrait).showImageForEmptyUri(R.drawable.icon_portrait)
				.showImageOnFail(R.drawable.icon_portrait).delayBeforeLoading(0).cacheInMemory(true).cacheOnDisc(true).build();
		Common.activityLoadOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_rectangle_icon)
				.showImageForEmptyUri(R.drawable.default_rectangle_icon).showImageOnFail(R.drawable.default_rectangle_icon).delayBeforeLoading(0)
				.cacheInMemory(true).cacheOnDisc(true).build();
	}
}
