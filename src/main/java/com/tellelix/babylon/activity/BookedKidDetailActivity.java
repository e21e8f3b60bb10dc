package com.tellelix.babylon.activity;

import android.os.Bundle;

import com.tellelix.babylon.custom.BaseActivity;

public class BookedKidDetailActivity extends BaseActivity
{

	/**
	 * onCreate is declared native; setup runs outside this Java class.
	 */
	@Override
	public native void onCreate(Bundle savedInstanceState);

}
