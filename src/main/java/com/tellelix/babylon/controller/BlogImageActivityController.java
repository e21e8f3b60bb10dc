/*
 * Builds the pager from the "imagepathlist" paths in the launching intent. Each file is decoded at
 * full size into an ImageView and the bitmaps are kept in the view's mBitmapList. The pager then
 * opens at the "position" page. The right button closes with RESULT_OK and the current page index
 * so the caller can delete that image. The left button closes without setting a result, so the
 * caller gets RESULT_CANCELED.
 */
package com.tellelix.babylon.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.adapter.BlogImageAdapter;
import com.tellelix.babylon.aview.BlogImageActivityView;
import com.tellelix.babylon.custom.BaseController;

import java.util.ArrayList;

/**
 * 查看图片：extras "imagepathlist" 和 "position"；删除时以 "position" 返回当前一张
 */
public class BlogImageActivityController extends BaseController implements View.OnClickListener {

	private Context mContext;
	private BlogImageActivityView mView;

	public BlogImageActivityController(Context context, BlogImageActivityView view) {
		mContext = context;
		mView = view;
		mView.setClick(this);
		Intent intent = ((Activity) mContext).getIntent();
		mView.mBitmapList = new ArrayList<Bitmap>();
		ArrayList<View> images = new ArrayList<View>();
		// The extra must be present, since a null list would throw here. A file that fails to
		// decode still gets a page holding a null bitmap, which keeps page indexes equal to path
		// indexes.
		for (String path : intent.getStringArrayListExtra("imagepathlist")) {
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			mView.mBitmapList.add(bitmap);
			ImageView iv = new ImageView(mContext);
			iv.setImageBitmap(bitmap);
			images.add(iv);
		}
		mView.setImageAdapter(new BlogImageAdapter(images));
		// An absent "position" opens the first page.
		mView.mVpImage.setCurrentItem(intent.getIntExtra("position", 0));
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
			Intent intent = new Intent();
			// Because every path got a page, this index is also the index into imagepathlist,
			// which delImage on the publishing side uses to remove both the path and its
			// thumbnail.
			intent.putExtra("position", mView.mVpImage.getCurrentItem());
			((Activity) mContext).setResult(Activity.RESULT_OK, intent);
			mView.stopSelf();
			break;
		}
	}
}
