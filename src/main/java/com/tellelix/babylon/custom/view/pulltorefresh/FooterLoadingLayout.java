package com.tellelix.babylon.custom.view.pulltorefresh;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tellelix.babylon.R;

/**
 * 加载更多的底部：加载中显示进度圈和提示，没有更多数据时只显示提示。
 */
public class FooterLoadingLayout extends LoadingLayout {

	private ProgressBar mProgressBar;
	private TextView mHintView;

	public FooterLoadingLayout(Context context) {
		super(context, R.layout.pull_to_load_footer, R.id.pull_to_load_footer_content);
		mProgressBar = (ProgressBar) findViewById(R.id.pull_to_load_footer_progressbar);
		mHintView = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
		setState(State.RESET);
	}

	@Override
	protected void onStateChanged(State curState, State oldState) {
		mProgressBar.setVisibility(curState == State.REFRESHING ? View.VISIBLE : View.GONE);
		mHintView.setVisibility(View.VISIBLE);
		switch (curState) {
		case REFRESHING:
			mHintView.setText(R.string.pull_to_refresh_header_hint_loading);
			break;
		case RELEASE_TO_REFRESH:
			mHintView.setText(R.string.pull_to_refresh_footer_hint_ready);
			break;
		case NO_MORE_DATA:
			mHintView.setText(R.string.pull_to_refresh_no_more_data);
			break;
		default:
			mHintView.setVisibility(View.INVISIBLE);
			break;
		}
	}
}
