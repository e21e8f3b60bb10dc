/*
 * Shows the correlate screen from correlate_activity. A new view and controller are created in
 * onCreate, and the only stored field is the context.
 */
package com.tellelix.babylon.activity;

import android.content.Context;
import android.os.Bundle;

import com.tellelix.babylon.custom.BaseActivity;
import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.CorrelateActivityView;
import com.tellelix.babylon.controller.CorrelateActivityController;

public class CorrelateActivity extends BaseActivity 
{

	@SuppressWarnings("unused")
	private Context mContext;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.correlate_activity);
		mContext = this;
		new CorrelateActivityController(this, new CorrelateActivityView(this));
	}
}
