/*
 * ProgressBar subclass that keeps a percentage string and two class-count strings next to its
 * progress, with a Paint set up at construction from the shared text color and size.
 */
package com.tellelix.babylon.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.tellelix.babylon.R;

public class TextProgressBar extends ProgressBar {
	String text;
	Paint mPaint;
	int progress = 0;
	String SurplusClass = "0";
	String TookClass = "0";

	public TextProgressBar(Context context) {
		super(context);
		initText();
	}

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initText();
	}

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initText();
	}

	@Override
	public synchronized void setProgress(int progress) {
		this.progress = progress;
		// Values of 100 and above reach the bar and the text as 100; the unclamped value is kept
		// in the progress field.
		if (progress >= 100) {
			progress = 100;
		}
		setText(progress);
		super.setProgress(progress);

	}

	/**
	 * Stores the two strings only; nothing is redrawn here.
	 */
	public void setText(String SurplusClass, String TookClass) {
		this.SurplusClass = SurplusClass;
		this.TookClass = TookClass;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {

		super.onDraw(canvas);
	}

	private void initText() {
		this.mPaint = new Paint();
		mPaint.setColor(getResources().getColor(R.color.dark_gray));
		mPaint.setTextSize(getResources().getDimension(R.dimen.textsize_common));
		mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

	}

	private void setText() {
		setText(this.getProgress());
	}

	private void setText(int progress) {
		// Percentage of getMax with integer division: progress 30 with max 200 gives "15".
		int i = (progress * 100) / this.getMax();
		this.text = String.valueOf(i);
	}
}
