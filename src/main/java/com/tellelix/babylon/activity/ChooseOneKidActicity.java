/*
 * Shows the screen for choosing one kid. It sets choose_one_kid_activity, then hands a new view
 * over this activity to a controller.
 */
package com.tellelix.babylon.activity;

import android.os.Bundle;

import com.tellelix.babylon.custom.BaseActivity;
import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.ChooseOneKidActicityView;
import com.tellelix.babylon.controller.ChooseOneKidActicityController;

public class ChooseOneKidActicity extends BaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_one_kid_activity);
		new ChooseOneKidActicityController(this, new ChooseOneKidActicityView(this));
	}

}
