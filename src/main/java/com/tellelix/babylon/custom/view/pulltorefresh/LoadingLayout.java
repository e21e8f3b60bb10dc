package com.tellelix.babylon.custom.view.pulltorefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 头部和底部加载布局的基类：从布局文件加载内容，记录状态，状态变化时交给子类更新界面。
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

	private View mContent;
	private State mCurState = State.NONE;

	public LoadingLayout(Context context, int layoutId, int contentId) {
		super(context);
		LayoutInflater.from(context).inflate(layoutId, this);
		mContent = findViewById(contentId);
	}

	/**
	 * Hiding the content leaves this layout with no height, so a hidden list footer takes no room.
	 */
	public void show(boolean show) {
		mContent.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setLastUpdatedLabel(CharSequence label) {
	}

	@Override
	public int getContentSize() {
		return mContent.getMeasuredHeight();
	}

	@Override
	public State getState() {
		return mCurState;
	}

	@Override
	public void setState(State state) {
		if (mCurState != state) {
			State oldState = mCurState;
			mCurState = state;
			onStateChanged(state, oldState);
		}
	}

	@Override
	public void onPull(float scaleOfLayout) {
	}

	protected abstract void onStateChanged(State curState, State oldState);
}
