/*
 * Lets the user confirm a crop of the image loaded into the view. On confirm, the ImageView is
 * drawn into a bitmap the view's size. A square whose side is the screen width is cut from its
 * vertical middle and saved under the crop directory with a millisecond-timestamp name. The saved
 * path goes back to the calling activity as the "path" extra with RESULT_OK. The back button only
 * calls stopSelf.
 */
package com.tellelix.babylon.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.CropActivityView;
import com.tellelix.babylon.constant.Common;
import com.tellelix.babylon.custom.BaseController;
import com.tellelix.babylon.util.DataUtil;

import java.io.File;

public class CropActivityController extends BaseController implements View.OnClickListener {
	
	private Context mContext;
	private CropActivityView mView;
	
	
	public CropActivityController (Context context, CropActivityView view) {
		mContext = context;
		mView = view;
		mView.setImage(mView.getImageUri());
		mView.setClick(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_layout_left:
		case R.id.top_btn_left:
			mView.stopSelf();
			break;

		case R.id.top_layout_right:
		case R.id.top_btn_right:
			ImageView iv = mView.getIvImage();
			// The view is drawn as it appears on screen, including any scaling or offset applied
			// to its image.
			Bitmap body = viewToBitmap2(iv, iv.getWidth(), iv.getHeight());
			Bitmap bmp = viewToBitmapRect(body, mView.getScreenWidth(), iv.getWidth(), iv.getHeight());
			// The directory is created first so the save call has a place to write.
			File f = new File(Common.CROPOR_PATH);
			if (!f.exists()) {
				f.mkdirs();
			}
			String path = DataUtil.saveBitmap2file(bmp, Common.CROPOR_PATH, String.valueOf(System.currentTimeMillis()));
			Intent intent = new Intent();
			intent.putExtra("path", path);
			((Activity) mContext).setResult(Activity.RESULT_OK, intent);
			mView.stopSelf();
			// The source bitmap from the view is recycled too, so the view must not draw it after
			// this point.
			recycleBmp(bmp);
			recycleBmp(mView.getMbmp());
			break;

		default:
			break;
		}
		
	}
	
	private void recycleBmp(Bitmap bmp) {
		if (bmp != null && !bmp.isRecycled()) {
			System.out.println("--------recycle");
			bmp.recycle();
		}
	}
	
	/**
	 * Bitmap.createBitmap throws IllegalArgumentException for a zero width or height, so this
	 * needs a laid-out view.
	 */
	public Bitmap viewToBitmap2(View view, int bitmapWidth, int bitmapHeight) {
		Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}
	
	/**
	 * For example, a 1080-wide screen and a 1600-tall view give y = (1600 - 1080) / 2 = 260, so
	 * the square is 1080 by 1080 from rows 260 to 1339. The view must be at least disWidth tall
	 * and wide, or createBitmap throws IllegalArgumentException.
	 */
	public Bitmap viewToBitmapRect(Bitmap bmp, int disWidth, int bitmapWidth, int bitmapHeight) {
		Bitmap bitmap = Bitmap.createBitmap(bmp,
                0,
                (bitmapHeight - disWidth) / 2,
                disWidth,
                disWidth);
		return bitmap;
	}

}
