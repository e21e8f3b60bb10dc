package com.tellelix.babylon.custom.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that leaves sideways slides to the ViewPager in its rows or header, and takes only
 * vertical drags for itself.
 */
public class SlVpListView extends ListView {

	private float mDownX;
	private float mDownY;

	public SlVpListView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
