package com.tellelix.babylon.activity;

import android.content.Context;
import android.os.Bundle;

import com.tellelix.babylon.custom.BaseActivity;

//修改手机号码的时候获取并验证短信验证码界面
public class GetSmsCodeActivity extends BaseActivity 
{

	@SuppressWarnings("unused")
	private Context mContext;
	
	/**
	 * onCreate is native; this screen's setup is not written in Java.
	 */
	@Override
	public native void onCreate(Bundle savedInstanceState);
}
