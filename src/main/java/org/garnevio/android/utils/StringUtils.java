/*
 * Both methods only delegate to the inherited toText, so they behave the same.
 */
package org.garnevio.android.utils;

import com.taobao.statistic.util.StringUtils2;

/**
 * 字符串工具，isEmpty与toText见StringUtils2
 */
public class StringUtils extends StringUtils2 {

	public static String asString(Object obj) {
		return toText(obj);
	}

	public static String valueOf(Object obj) {
		return toText(obj);
	}
}
