/*
 * Hosts the image crop screen; BlogPublishActivity starts it for CROP_BIG_PICTURE and reads the
 * saved file path from its result. The onClick handler is empty, so clicks routed here do nothing.
 */
package com.tellelix.babylon.activity;

import android.os.Bundle;
import android.view.View;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.CropActivityView;
import com.tellelix.babylon.controller.CropActivityController;
import com.tellelix.babylon.custom.BaseActivity;

/**
 * 对图片进行裁剪
 *
 */
public class CropActivity extends BaseActivity implements View.OnClickListener 
{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_activity);
		new CropActivityController(this, new CropActivityView(this));
	}
	
	@Override
	public void onClick(View v) {
		
	}
}
