package com.tellelix.babylon.activity;

import android.os.Bundle;
import android.view.View;

import com.tellelix.babylon.custom.BaseActivity;

/**
 * 对图片进行裁剪
 *
 */
public class CropActivity extends BaseActivity implements View.OnClickListener 
{
	/**
	 * onCreate is native; the crop screen's setup is not written in Java.
	 */
	@Override
	public native void onCreate(Bundle savedInstanceState);
	
	@Override
	public void onClick(View v) {
		
	}
}
