/*
 * Shows the customer address book. It sets customer_address_book_activity and stores this activity
 * as the context, then hands a new view to a controller.
 */
package com.tellelix.babylon.activity;

import android.content.Context;
import android.os.Bundle;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.CustomerAddressBookActivityView;
import com.tellelix.babylon.controller.CustomerAddressBookActivityController;
import com.tellelix.babylon.custom.BaseActivity;

/**
 * 客户通讯录界面
 */
public class CustomerAddressBookActivity extends BaseActivity 
{

	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_address_book_activity);
		mContext = this;
		new CustomerAddressBookActivityController(this, new CustomerAddressBookActivityView(this));
	}
	

}
