/*
 * String.valueOf would turn null into "null"; this method keeps null distinct.
 */
package org.garnevio.android.utils;

public class ValueUtils {

	/**
	 * null仍为null
	 */
	public static String toStringValue(Object value) {
		return value == null ? null : String.valueOf(value);
	}
}
