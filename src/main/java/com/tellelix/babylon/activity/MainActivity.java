/*
 * Hosts the main screen and exposes setNotice, so callers can update the notice on its view. Back
 * is made a two-press exit. dispatchKeyEvent consumes every back key event but calls onBackPressed
 * only on the first down press, so a held key does not repeat it.
 */
package com.tellelix.babylon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tellelix.babylon.R;
import com.tellelix.babylon.aview.MainActivityView;
import com.tellelix.babylon.controller.MainActivityController;
import com.tellelix.babylon.custom.AppManager;
import com.tellelix.babylon.custom.BaseActivity;
import com.tellelix.babylon.util.UiUtil;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity
{
	/**
	 * Kept so setNotice reaches the same view the controller was given.
	 */
	public MainActivityView mView;

	public void setNotice(String notice, int visibility)
	{
		mView.setNotice(notice, visibility);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		mView = new MainActivityView(this);
		new MainActivityController(this, mView);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0)
			{
				onBackPressed();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	private long exitTime = 0;

	@Override
	public void onBackPressed()
	{
		// Any press more than 2000 ms after the recorded time shows the hint and resets the
		// window. Presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms show the hint
		// twice. exitTime starts at 0, so the first press always shows the hint.
		if (System.currentTimeMillis() - exitTime > 2000)
		{
			UiUtil.showToast(this, "再次点击退出课堂拍拍。");
			exitTime = System.currentTimeMillis();
		} else
		{
			AppManager.getAppManager().AppExit(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	};
}
