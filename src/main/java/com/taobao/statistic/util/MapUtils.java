/*
 * Puts a pair into the map only when the map is non-null and the key non-empty, returning whether
 * it did; the value may be null or empty.
 */
package com.taobao.statistic.util;

import java.util.Map;

import org.garnevio.android.utils.StringUtils;

public class MapUtils {
	public static boolean putNonEmpty(Map<String, String> map, String key, String value) {
		if ((map != null) && (!StringUtils.isEmpty(key))) {
			map.put(key, value);
			return true;
		} else {
			return false;
		}
	}
}
