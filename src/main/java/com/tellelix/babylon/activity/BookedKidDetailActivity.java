/*
 * Shows the booked kid detail screen. It sets the layout, then passes a new view over this
 * activity to a controller that it does not store.
 */
package com.tellelix.babylon.activity;

import android.os.Bundle;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.BookedKidDetailActivityView;
import com.tellelix.babylon.controller.BookedKidDetailActivityController;
import com.tellelix.babylon.custom.BaseActivity;

public class BookedKidDetailActivity extends BaseActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.booked_kid_detail_activity);
		new BookedKidDetailActivityController(this, new BookedKidDetailActivityView(this));
	}

}
