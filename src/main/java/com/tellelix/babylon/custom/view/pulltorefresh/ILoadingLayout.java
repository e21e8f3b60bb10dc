/*
 * Contract for loading indicator views: report content size, react to pull fraction, and switch
 * between refresh states.
 */
package com.tellelix.babylon.custom.view.pulltorefresh;

public interface ILoadingLayout {

	public enum State {

		NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, @Deprecated
		LOADING, NO_MORE_DATA

	}

	public int getContentSize();

	public State getState();

	public void onPull(float scaleOfLayout);

	public void setState(State state);

}
