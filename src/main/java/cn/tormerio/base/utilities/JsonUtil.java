package cn.tormerio.base.utilities;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the server's replies. A reply to a request that sent jsoncallback comes wrapped as
 * name(...), or null(...) when no name was sent: the wrapper is cut before parsing. Text that does
 * not parse gives null.
 */
public class JsonUtil {

	public static JSONObject parseJSONObject(String text) {
		try {
			return new JSONObject(unwrap(text));
		} catch (Exception e) {
			return null;
		}
	}

	public static JSONArray parseJSONArray(String text) {
		try {
			return new JSONArray(unwrap(text));
		} catch (Exception e) {
			return null;
		}
	}

	/** The JSON inside a name(...) wrapper; other text as it is. */
	public static String unwrap(String text) {
		String trimmed = text.trim();
		int open = trimmed.indexOf('(');
		int close = trimmed.lastIndexOf(')');
		if (open <= 0 || close < open || !trimmed.substring(0, open).matches("[\\w$.]+")) {
			return trimmed;
		}
		return trimmed.substring(open + 1, close);
	}
}
