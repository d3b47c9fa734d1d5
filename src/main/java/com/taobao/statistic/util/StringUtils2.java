/*
 * String helpers: an emptiness test, conversion of any object to text, and flattening a map into
 * "key=value" strings.
 */
package com.taobao.statistic.util;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class StringUtils2 {
	public static boolean isEmpty(String value) {
		return (value == null) || (value.length() <= 0);
	}

	/**
	 * Returns "" for null and never null. Boxed primitives go through string concatenation, so
	 * Integer 5 gives "5" and Double 1.0 gives "1.0"; anything else uses toString.
	 */
	public static String toText(Object obj) {
		String text = "";
		if (obj != null) {
			if (obj instanceof String) {
				text = ((String) obj).toString();
			} else if ((obj instanceof Integer)) {
				text = "" + ((Integer) obj).intValue();
			} else if ((obj instanceof Long)) {
				text = "" + ((Long) obj).longValue();
			} else if ((obj instanceof Double)) {
				text = "" + ((Double) obj).doubleValue();
			} else if ((obj instanceof Float)) {
				text = "" + ((Float) obj).floatValue();
			} else if ((obj instanceof Short)) {
				text = "" + ((Short) obj).shortValue();
			} else if ((obj instanceof Byte)) {
				text = "" + ((Byte) obj).byteValue();
			} else if ((obj instanceof Boolean)) {
				text = ((Boolean) obj).toString();
			} else if ((obj instanceof Character)) {
				text = ((Character) obj).toString();
			} else {
				text = obj.toString();
			}
		}
		return text;
	}

	/**
	 * Entries with null values are skipped and a null key becomes "". Returns null rather than an
	 * empty array when the map is null or nothing is kept. Example: {a=1} gives ["a=1"], in keySet
	 * order.
	 */
	public static String[] toStringArray(Map<String, String> map) {
		if (map != null) {
			List<String> vector = new LinkedList<String>();
			for (String name : map.keySet()) {
				String value = map.get(name);
				String key = toText(name);
				if ((value != null) && (key != null)) {
					vector.add(key + "=" + value);
				}
			}
			if (vector.size() > 0) {
				String[] stringArray = new String[vector.size()];
				for (int i = 0; i < vector.size(); i++) {
					stringArray[i] = vector.get(i);
				}
				return stringArray;
			}
		}
		return null;
	}
}
