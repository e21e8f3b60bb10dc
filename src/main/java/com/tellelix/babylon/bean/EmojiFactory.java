/*
 * Reads emoji definitions from the XML resource R.xml.emoji into a map keyed by each entry's code,
 * and rewrites text by swapping every code for an img tag that names that code. getInstance lazily
 * creates one shared factory on the application object. getEmojis builds the map through builder
 * on first use and caches it, and replaceEmojis goes through both of these before substituting.
 */
package com.tellelix.babylon.bean;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.tellelix.babylon.R;
import com.tellelix.babylon.custom.BabylonApplication;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class EmojiFactory {
	private static EmojiFactory mEmojiFactory;
	private Context context;
	private Map<String, Emoji> emojis;
	private static final String TAG = "EmojiFactory";

	public EmojiFactory(Context ctx) {
		this.context = ctx;
	}

	public static EmojiFactory getInstance() {
		if (mEmojiFactory == null) {
			mEmojiFactory = new EmojiFactory(BabylonApplication.getInstance());
		}
		return mEmojiFactory;
	}

	public Map<String, Emoji> getEmojis() {
		if (emojis == null) {
			emojis = getInstance().builder();
		}
		return emojis;
	}

	/**
	 * build an ordered <code>Map<String, Emoji></code>
	 * @return <code>Map<String, Emoji></code>
	 */
	public Map<String, Emoji> builder() {
		// LinkedHashMap keeps the XML order, so substitution runs in document order; a repeated
		// code overwrites the earlier value but keeps its first position.
		Map<String, Emoji> emojis = new LinkedHashMap<String, Emoji>();
		String resourcePackageName = context.getPackageName();
		XmlResourceParser xml = null;
		try {
			Resources res = context.getResources();
			xml = res.getXml(R.xml.emoji);
			int event = 0;
			
			while ((event = xml.next()) != XmlResourceParser.END_DOCUMENT) {
				
				if (event == XmlResourceParser.START_TAG
						&& "emoji".equals(xml.getName())) {
					Emoji emoji = new Emoji();
					emoji.code = xml.getAttributeValue(
							null, "code");
					emoji.name=xml.getAttributeValue(
							null, "name");
					String resName = xml.getAttributeValue(
							null, "img");
					// getIdentifier returns 0 when no drawable has that name, so such an entry
					// keeps resId 0.
					emoji.resId = res.getIdentifier(resName, "drawable",
							resourcePackageName);
					emojis.put(emoji.code, emoji);

				} else if (event == XmlResourceParser.END_TAG
						&& "emoji".equals(xml.getName())) {
				}
			}
		} catch (Exception e) {
			// Parsing stops at the first exception and returns the entries read so far, and
			// getEmojis then caches that partial map.
			Log.e(TAG,"Exception" +e.getMessage());
		} finally {
			if (xml != null) {
				xml.close();
			}
		}
		return emojis;
	}

	/**
	 * replace the custom <code>code</code> with a <code><img src="emoji"></code> in a <code>String</code>
	 * @param str a <code>String</code> instance
	 * @return a <code>String</code>
	 */
	public static String replaceEmojis(String str) {
		// A null input yields a single space, not an empty string.
		if (str == null) {
			return " ";
		}
		EmojiFactory factory = EmojiFactory.getInstance();
		Map<String, Emoji> emojis = factory.getEmojis();
		Set<Map.Entry<String, Emoji>> entrys = emojis.entrySet();
		for (Map.Entry<String, Emoji> entry : entrys) {
			str = str.replace(entry.getKey(), entry.getValue().toString());
		}
		return str;
	}

	public static class Emoji {
		public String code;

		public String name;

		public int resId;
		

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			// For a code written as [x] the result is <img src="[x]"/>; the src attribute holds
			// the code, not resId.
			sb.append("<img src=\"");
			sb.append(code);
			sb.append("\"/>");
			return sb.toString();
		}
	}
}
