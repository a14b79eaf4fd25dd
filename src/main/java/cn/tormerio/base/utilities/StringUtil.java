package cn.tormerio.base.utilities;

import android.content.Context;
import android.text.Html;

/**
 * Text helpers. Lengths are counted as on a microblog: a character beyond ASCII is two units wide,
 * an ASCII one is one unit, and a text's length is half its width, rounded up.
 */
public class StringUtil {

	public static String getString(Context context, int resId) {
		return AppsResourceUtil.getString(context, resId);
	}

	/** The text of an HTML fragment, without its tags. */
	public static String htmlToText(String html) {
		return Html.fromHtml(html).toString();
	}

	/** The text with each run of blanks and line breaks made one space, trimmed. */
	public static String cleanText(String text) {
		return text.replaceAll("[\\s\\u00a0\\u3000]+", " ").trim();
	}

	/** The width of the text: one unit for each ASCII character, two for any other. */
	public static int getWidth(String text) {
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			width += text.charAt(i) < 128 ? 1 : 2;
		}
		return width;
	}

	public static int getTextLength(String text) {
		return (getWidth(text) + 1) / 2;
	}

	/** The longest beginning of the text that is at most this wide. */
	public static String truncate(String text, int width) {
		int used = 0;
		for (int i = 0; i < text.length(); i++) {
			used += text.charAt(i) < 128 ? 1 : 2;
			if (used > width) {
				return text.substring(0, i);
			}
		}
		return text;
	}
}
