/*
 * Lets the user drag its content sideways and, on release, reports a snap to the listener and
 * springs back to the origin. onInterceptTouchEvent claims a gesture once horizontal movement
 * passes the touch slop. onTouchEvent then moves the content by half the finger travel and, on
 * release, calls onScroll with 0 for a drag past the left threshold or 6 past the right one.
 * computeScroll drives the spring-back animation started on release.
 */
package com.tellelix.babylon.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.tellelix.babylon.util.DataUtil;

public class ScrollLayout extends LinearLayout {

	private static final String TAG = "ScrollLayout";

	private Scroller mScroller;

	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;

	/**
	 * How far, in dp, a drag must be released past to report a snap.
	 */
	private static final int SNAP_DISTANCE = 50;

	private int mCurScreen;
	@SuppressWarnings("unused")
	private int mDefaultScreen = 0;

	private float mLastMotionX;

	/**
	 * REST while no drag is claimed; SCROLLING makes onInterceptTouchEvent take the following
	 * moves away from children.
	 */
	private int mTouchState = TOUCH_STATE_REST;
	private int mTouchSlop;

	public ScrollLayout(Context context) {
		this(context, null);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		mScroller = new Scroller(context);
		mCurScreen = mDefaultScreen;
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

	}
	
	public int getCurScreen(){
		return mCurScreen;
	}

	@Override
	public void computeScroll() {

		if (mScroller.computeScrollOffset()) {
			// Keeps invalidating until the Scroller finishes, so each frame moves to the next
			// animated offset.
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		final int action = event.getAction();
		final float x = event.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			Log.e(TAG, "event down!");
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:

			// Half the finger travel: a finger moving 40 px left scrolls the content 20 px right.
			int dis = (int) ((mLastMotionX - x) * 0.5);
			mLastMotionX = x;
			scrollBy(dis, 0);

			break;
		case MotionEvent.ACTION_UP:
			int scrollX = getScrollX();
			// scrollX is negative when the content was dragged right. The threshold is
			// SNAP_DISTANCE, 50 dp, converted to pixels, and a listener must be set before a
			// release past either side.
			if (scrollX < -DataUtil.dip2px(getContext(), SNAP_DISTANCE)) {
				Log.e(TAG, "snap left");
				listener.onScroll(0);
			} else if (scrollX > DataUtil.dip2px(getContext(), SNAP_DISTANCE)) {
				Log.e(TAG, "snap right");
				listener.onScroll(6);
			}
			// A zero-delta scroll from (0, 0) makes computeScroll call scrollTo(0, 0), snapping
			// the content back however far it was dragged.
			mScroller.startScroll(0, 0, 0, 0);
			invalidate();
			mTouchState = TOUCH_STATE_REST;
			break;
		case MotionEvent.ACTION_CANCEL:
			mTouchState = TOUCH_STATE_REST;
			break;
		default:
			break;
		}

		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		final int action = ev.getAction();
		if ((action == MotionEvent.ACTION_MOVE) && (mTouchState != TOUCH_STATE_REST)) {
			return true;
		}

		final float x = ev.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			// An ACTION_DOWN while an animation is still running is claimed at once so the touch
			// can stop it.
			mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_MOVE:
			final int xDiff = (int) Math.abs(mLastMotionX - x);
			if (xDiff > mTouchSlop) {
				mTouchState = TOUCH_STATE_SCROLLING;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mTouchState = TOUCH_STATE_REST;
			break;
		}

		return mTouchState != TOUCH_STATE_REST;
	}

	private OnScrollListener listener;

	public void setOnScrollListener(OnScrollListener listener) {
		this.listener = listener;
	}

	public interface OnScrollListener {
		void onScroll(int curScreen);
	}
}
