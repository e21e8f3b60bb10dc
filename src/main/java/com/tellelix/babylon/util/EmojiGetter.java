/*
 * Supplies the drawables for img tags when Html.fromHtml renders text, mapping each src to a
 * registered emoji and sizing it to the TextView's text.
 */
package com.tellelix.babylon.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.tellelix.babylon.bean.EmojiFactory;

/**
 * Html.fromHtml 的图片来源：img 的 src 是表情代码，返回与文字等高的表情图。
 */
public class EmojiGetter implements Html.ImageGetter {

	private Context mContext;
	private TextView mTextView;

	public EmojiGetter(Context context, TextView textView) {
		mContext = context;
		mTextView = textView;
	}

	@Override
	public Drawable getDrawable(String source) {
		EmojiFactory.Emoji emoji = EmojiFactory.getInstance().getEmojis().get(source);
		if (emoji == null || emoji.resId == 0) {
			return null;
		}
		Drawable drawable = mContext.getResources().getDrawable(emoji.resId);
		// Square bounds at 1.2 times the text size: 20 px text gives a 24x24 emoji.
		int size = (int) (mTextView.getTextSize() * 1.2f);
		drawable.setBounds(0, 0, size, size);
		return drawable;
	}
}
