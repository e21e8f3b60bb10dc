package com.tellelix.babylon.activity;

import android.content.Context;
import android.os.Bundle;

import com.tellelix.babylon.custom.BaseActivity;

public class CorrelateActivity extends BaseActivity 
{

	@SuppressWarnings("unused")
	private Context mContext;
	
	/**
	 * onCreate is declared native; setup runs outside this Java class.
	 */
	@Override
	public native void onCreate(Bundle savedInstanceState);
}
