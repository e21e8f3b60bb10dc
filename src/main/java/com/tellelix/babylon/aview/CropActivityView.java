/*
 * Builds the crop screen. The constructor measures the screen width before initViews runs.
 * initViews takes the image Uri from the intent's data, sets up the title bar, and sizes the
 * RectImageView frame to that width. setImage loads a Uri into the image view and attaches a
 * PhotoViewAttacher, so the picture can be zoomed and panned under the fixed frame.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.custom.view.RectImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class CropActivityView extends BaseView {
	public ImageView mBtnNext;
	public ImageView mBtnBack;
	public RelativeLayout mLayoutBack;
	public RelativeLayout mLayoutNext;
	public TextView mTvTitle;

	ImageView mIvImage;
	RectImageView mIvRect;
	Bitmap mBmp;
	Uri mImageUri;
	PhotoViewAttacher mAttacher;

	public CropActivityView(Activity mActivity) {
		super(mActivity);
		// The width must be known before initViews, because the frame's layout params use it. If
		// the order were reversed the frame would be 0 by 0.
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		initViews();
	}

	/**
	 * This initializer runs right after super() and before the constructor body, so the value
	 * measured there is not reset to 0.
	 */
	int mScreenWidth = 0;

	@Override
	public void setClick(View.OnClickListener lis) {
		mBtnNext.setOnClickListener(lis);
		mBtnBack.setOnClickListener(lis);
		mLayoutBack.setOnClickListener(lis);
		mLayoutNext.setOnClickListener(lis);
	}

	public void initViews() {
		// The intent's data may be absent, so mImageUri can be null. Callers must check it before
		// passing it to setImage, which calls uri.getPath on its first line.
		if (null != mActivity.getIntent()) {
			mImageUri = mActivity.getIntent().getData();
		}
		mBtnBack = (ImageView) mActivity.findViewById(R.id.top_btn_left);
		mBtnBack.setImageResource(R.drawable.back_selector);
		mLayoutBack = (RelativeLayout) mActivity
				.findViewById(R.id.top_layout_left);
		mTvTitle = (TextView) mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setText("切图");
		mBtnNext = (ImageView) mActivity.findViewById(R.id.top_btn_right);
		mLayoutNext = (RelativeLayout) mActivity
				.findViewById(R.id.top_layout_right);
		mBtnNext.setImageResource(R.drawable.next_selector);

		mIvImage = (ImageView) mActivity.findViewById(R.id.crop_iv_image);

		mIvRect = (RectImageView) mActivity.findViewById(R.id.crop_iv_rect);
		// Square crop frame, as wide as the screen, centred in the parent
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				mScreenWidth, mScreenWidth);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		mIvRect.setLayoutParams(params);
	}

	public ImageView getIvImage() {
		return mIvImage;
	}

	/**
	 * The value equals the side of the square frame, which is set to this width in both
	 * directions.
	 */
	public int getScreenWidth() {
		return mScreenWidth;
	}

	public Uri getImageUri() {
		return mImageUri;
	}

	public void setImage(Uri uri) {
		System.out.println("uri.getPath(); = " + uri.getPath());
		mIvImage.setImageURI(uri);
		// Each call builds a new attacher for the image view and replaces the one held before.
		mAttacher = new PhotoViewAttacher(mIvImage);

	}

	public Bitmap getMbmp() {
		return mBmp;
	}
}
