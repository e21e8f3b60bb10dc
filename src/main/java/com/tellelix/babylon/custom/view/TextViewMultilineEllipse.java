package com.tellelix.babylon.custom.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 多行文本，行数按控件高度计算，放不下时最后一行以省略号结尾
 */
public class TextViewMultilineEllipse extends TextView {

	public TextViewMultilineEllipse(Context context) {
		super(context);
		setEllipsize(TextUtils.TruncateAt.END);
	}

	public TextViewMultilineEllipse(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEllipsize(TextUtils.TruncateAt.END);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int lines = (h - getPaddingTop() - getPaddingBottom()) / getLineHeight();
		setMaxLines(Math.max(lines, 1));
	}
}
