package com.tellelix.babylon.custom.view.pulltorefresh;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tellelix.babylon.R;

/**
 * 下拉刷新的头部：箭头随状态翻转，刷新时换成进度圈，并显示上次更新时间。
 */
public class RotateLoadingLayout extends LoadingLayout {

	private ImageView mArrowImageView;
	private ProgressBar mProgressBar;
	private TextView mHintTextView;
	private TextView mTimeLabel;
	private TextView mTimeTextView;
	private Animation mRotateUpAnim;
	private Animation mRotateDownAnim;

	public RotateLoadingLayout(Context context) {
		super(context, R.layout.pull_to_refresh_header, R.id.pull_to_refresh_header_content);
		mArrowImageView = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
		mProgressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_header_progressbar);
		mHintTextView = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
		mTimeLabel = (TextView) findViewById(R.id.pull_to_refresh_last_update_time_text);
		mTimeTextView = (TextView) findViewById(R.id.pull_to_refresh_header_time);
		mRotateUpAnim = AnimationUtils.loadAnimation(context, R.anim.pull_arrow_up);
		mRotateUpAnim.setFillAfter(true);
		mRotateDownAnim = AnimationUtils.loadAnimation(context, R.anim.pull_arrow_down);
		mRotateDownAnim.setFillAfter(true);
		setLastUpdatedLabel(null);
	}

	/**
	 * The time line shows only once a label has been set.
	 */
	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		int visibility = TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE;
		mTimeLabel.setVisibility(visibility);
		mTimeTextView.setVisibility(visibility);
		mTimeTextView.setText(label);
	}

	@Override
	protected void onStateChanged(State curState, State oldState) {
		if (curState == State.REFRESHING) {
			mArrowImageView.clearAnimation();
			mArrowImageView.setVisibility(View.INVISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
			mHintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
			return;
		}
		mArrowImageView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.INVISIBLE);
		if (curState == State.RELEASE_TO_REFRESH) {
			mArrowImageView.startAnimation(mRotateUpAnim);
			mHintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
		} else {
			if (oldState == State.RELEASE_TO_REFRESH && curState == State.PULL_TO_REFRESH) {
				mArrowImageView.startAnimation(mRotateDownAnim);
			} else {
				mArrowImageView.clearAnimation();
			}
			mHintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
		}
	}
}
