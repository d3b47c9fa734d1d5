// Stand-in for an outside codec library (not served): the work is handed to the JDK.
package org.garnevio.thirdparty.common.codec.binary;

import java.io.UnsupportedEncodingException;

public class StringEncoding {

	/**
	 * null返回null；不支持的字符集抛出IllegalStateException
	 */
	public static byte[] toBytes(String str, String charsetName) {
		if (str == null) {
			return null;
		}
		try {
			return str.getBytes(charsetName);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(charsetName + ": " + e);
		}
	}
}
