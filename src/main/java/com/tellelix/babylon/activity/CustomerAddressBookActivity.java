package com.tellelix.babylon.activity;

import android.content.Context;
import android.os.Bundle;

import com.tellelix.babylon.custom.BaseActivity;

/**
 * 客户通讯录界面
 */
public class CustomerAddressBookActivity extends BaseActivity 
{

	private Context mContext;

	/**
	 * onCreate is declared native; setup runs outside this Java class.
	 */
	@Override
	public native void onCreate(Bundle savedInstanceState);
	

}
