package com.tellelix.babylon.activity;

import android.content.Context;
import android.os.Bundle;

import com.tellelix.babylon.custom.BaseActivity;

/**
 * 客户课程记录
 */
public class CustomerClassRecordActivity extends BaseActivity
{

	private Context mContext;

	/**
	 * onCreate is native; this screen's setup is not written in Java.
	 */
	@Override
	public native void onCreate(Bundle savedInstanceState);
	
}
