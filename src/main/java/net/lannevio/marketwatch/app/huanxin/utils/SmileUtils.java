/*
 * Replaces each smiley code such as [:D] in a chat text with its emoji, keeping spans the text
 * already has. getSmiledText goes through the table in its insertion order and, for each code,
 * replaces occurrences until none is left.
 */
package net.lannevio.marketwatch.app.huanxin.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns the text codes of chat smileys into emoji characters.
 */
public class SmileUtils {
	private static final Map<String, String> EMOTICONS = new LinkedHashMap<String, String>();

	static {
		EMOTICONS.put("[):]", "\uD83D\uDE0A");
		EMOTICONS.put("[:D]", "\uD83D\uDE03");
		EMOTICONS.put("[;)]", "\uD83D\uDE09");
		EMOTICONS.put("[:(]", "\uD83D\uDE1E");
		EMOTICONS.put("[:O]", "\uD83D\uDE2E");
		EMOTICONS.put("[:P]", "\uD83D\uDE1B");
	}

	public static Spannable getSmiledText(Context context, CharSequence text) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		for (Map.Entry<String, String> entry : EMOTICONS.entrySet()) {
			int index;
			// indexOf restarts from the beginning after every replacement, so "a[:D]b[:D]" takes
			// two rounds and ends with no code left.
			while ((index = builder.toString().indexOf(entry.getKey())) >= 0) {
				builder.replace(index, index + entry.getKey().length(), entry.getValue());
			}
		}
		return builder;
	}
}
