package cn.tormerio.base.vo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the server's value objects share: the plain values of one reply object, which each getter
 * reads back under its own name (getProductName reads "productName", isHaveWifi "haveWifi").
 */
public abstract class JsonVO implements VO {

	private static final long serialVersionUID = 1L;

	private final HashMap<String, String> values = new HashMap<String, String>();

	protected JsonVO(JSONObject json) {
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = json.opt(key);
			if (!(value instanceof JSONObject || value instanceof JSONArray || JSONObject.NULL.equals(value))) {
				values.put(key, String.valueOf(value));
			}
		}
	}

	protected String get(String key) {
		return values.get(key);
	}

	/** The value as a whole number; 0 when it is missing or not a number. */
	protected int getInt(String key) {
		try {
			return (int) Double.parseDouble(values.get(key));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	protected boolean is(String key) {
		return Boolean.parseBoolean(values.get(key));
	}

	protected void set(String key, Object value) {
		values.put(key, String.valueOf(value));
	}

	/** Makes one value object from one element of a reply array. */
	protected interface Factory<T> {
		T create(JSONObject json) throws JSONException;
	}

	/** The elements of the array, each made by the factory; empty when there is no array. */
	protected static <T> ArrayList<T> list(JSONArray array, Factory<T> factory) throws JSONException {
		ArrayList<T> list = new ArrayList<T>();
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(factory.create(array.getJSONObject(i)));
		}
		return list;
	}
}
