/*
 * Copies a string map into Properties and returns null for a null map. Entries with null values
 * are skipped, and a null key becomes "" because StringUtils2.toText never returns null.
 */
package com.taobao.statistic.util;

import java.util.Map;
import java.util.Properties;

public class PropertiesUtils {
	public static Properties toProperties(Map<String, String> map) {
		if (map != null) {
			Properties properties = new Properties();
			for (String name : map.keySet()) {
				String value = map.get(name);
				String key = StringUtils2.toText(name);
				if ((value != null) && (key != null)) {
					properties.setProperty(key, value);
				}
			}
			return properties;
		} else {
			return null;
		}
	}
}
