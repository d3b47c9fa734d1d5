/*
 * Reads strings and string maps out of org.json objects, turning JSON errors into a default or
 * null instead of an exception.
 */
package com.taobao.statistic.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.garnevio.android.utils.StringUtils;

public class JsonUtils {
	/**
	 * Returns aDefault when the object is null, the key is empty, or getString throws, which
	 * includes an absent key.
	 */
	public static String getStringOr(JSONObject jsonObject, String key, String aDefault) {
		if ((jsonObject != null) && (!StringUtils.isEmpty(key))) {
			try {
				return jsonObject.getString(key);
			} catch (JSONException e) {
				// Json may be missing string key; fall back to the default
				e.printStackTrace();
			}
		}
		return aDefault;
	}

	/**
	 * The property must hold JSON text; null when it is absent or not valid JSON.
	 */
	public static Map<String, String> getMap(JSONObject jsonObject, String PropertyKey) {
		String str = getStringOr(jsonObject, PropertyKey, null);
		return parseMap(str);
	}

	/**
	 * Values come from getStringOr with a "" default, and putNonEmpty drops only empty keys, so a
	 * value that cannot be read still adds key to "".
	 */
	public static Map<String, String> toMap(JSONObject jsonObject) {
		if (jsonObject == null)
			return null;
		Map<String, String> map = new HashMap<String, String>();
		Iterator<String> iterator = jsonObject.keys();
		while (iterator.hasNext()) {
			String key = iterator.next();
			String value = getStringOr(jsonObject, key, "");
			MapUtils.putNonEmpty(map, key, value);
		}
		return map;
	}

	/**
	 * Returns null for empty text or invalid JSON. Example: {"a":"b"} gives {a=b}.
	 */
	public static Map<String, String> parseMap(String jsonText) {
		if (!StringUtils.isEmpty(jsonText)) {
			try {
				JSONObject jsonObject = new JSONObject(jsonText);
				return toMap(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
