/*
 * Copies, merges and flattens Properties. copy and merge build new objects, so the inputs are not
 * modified.
 */
package org.garnevio.android.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class PropertiesUtils {

	public static Properties copy(Properties properties) {
		if (properties == null) {
			return null;
		}
		Properties result = new Properties();
		result.putAll(properties);
		return result;
	}

	/**
	 * 同名键以first为准；两者皆为null时返回null
	 */
	public static Properties merge(Properties first, Properties second) {
		if (first == null) {
			return copy(second);
		}
		Properties result = new Properties();
		if (second != null) {
			result.putAll(second);
		}
		// first is written after second, so its values overwrite equal keys: first {a=1} and
		// second {a=2,b=3} give {a=1,b=3}.
		result.putAll(first);
		return result;
	}

	/**
	 * 每项为"key=value"；null或无项时返回null
	 */
	public static String[] toKvs(Properties properties) {
		if (properties == null || properties.isEmpty()) {
			return null;
		}
		List<String> kvs = new ArrayList<String>();
		// Order follows the hash table's key order, not insertion order.
		for (Object key : properties.keySet()) {
			kvs.add(key + "=" + properties.get(key));
		}
		return kvs.toArray(new String[kvs.size()]);
	}
}
