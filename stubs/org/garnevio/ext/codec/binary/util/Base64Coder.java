// Stand-in for an outside codec library (not served): the work is handed to the JDK.
package org.garnevio.ext.codec.binary.util;

import java.util.Base64;

/**
 * Base64编解码，不换行
 */
public class Base64Coder {

	public static String encodeToString(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	/**
	 * 非Base64文本返回null
	 */
	public static byte[] decode(String text) {
		try {
			return Base64.getDecoder().decode(text);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
