/*
 * Sets up the full-screen image viewer: a title bar with back and delete buttons above a square
 * image pager. The activity uses the setters to attach the pager adapter, the page-change listener
 * and a single click listener.
 */
package com.tellelix.babylon.aview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellelix.babylon.R;
import com.tellelix.babylon.custom.view.ImageViewPager;
import com.tellelix.babylon.util.DataUtil;

import java.util.List;

public class BlogImageActivityView extends BaseView {

	public ImageView	mBtnBack;
	public ImageView	mBtnDel;

	public RelativeLayout	mLayoutBack;
	public RelativeLayout	mLayoutDel;

	public TextView	mTvTitle;

	public ImageViewPager	mVpImage;

	public List<Bitmap>		mBitmapList;

	public BlogImageActivityView(Activity activity) {
		super(activity);
		initViews();
	}

	public void initViews() {

		mBtnBack = (ImageView) mActivity.findViewById(R.id.top_btn_left);
		mBtnBack.setImageResource(R.drawable.back_selector);
		mBtnDel = (ImageView) mActivity.findViewById(R.id.top_btn_right);
		mBtnDel.setImageResource(R.drawable.del_image_selector);

		mLayoutBack = (RelativeLayout) mActivity.findViewById(R.id.top_layout_left);
		mLayoutDel = (RelativeLayout) mActivity.findViewById(R.id.top_layout_right);
		mTvTitle = (TextView) mActivity.findViewById(R.id.top_tv_title);
		mTvTitle.setText("查看图片");

		// Both dimensions are the screen width, so the pager is square, e.g. 720 by 720 on a
		// 720-pixel-wide screen.
		mVpImage = (ImageViewPager) mActivity.findViewById(R.id.bi_vp_image);
		mVpImage.setLayoutParams(new RelativeLayout.LayoutParams(DataUtil.getScreenWidth(mActivity), DataUtil
				.getScreenWidth(mActivity)));
	}

	public void setImageAdapter(PagerAdapter a) {
		mVpImage.setAdapter(a);
	}

	public void setChange(ViewPager.OnPageChangeListener change) {
		mVpImage.setOnPageChangeListener(change);
	}

	@Override
	public void setClick(View.OnClickListener click) {
		mBtnBack.setOnClickListener(click);
		mBtnDel.setOnClickListener(click);

		mLayoutBack.setOnClickListener(click);
		mLayoutDel.setOnClickListener(click);
	}
}
