package com.tellelix.babylon.activity;

import android.content.Context;
import android.os.Bundle;

import com.tellelix.babylon.custom.BaseActivity;

//短信验证码验证界面
public class MessageValidationActivity extends BaseActivity 
{

	@SuppressWarnings("unused")
	private Context mContext;
	
	/**
	 * onCreate is native; this screen's setup is not written in Java.
	 */
	@Override
	public native void onCreate(Bundle savedInstanceState);
}
