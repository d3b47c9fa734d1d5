/*
 * Encodes bytes as standard Base64 text using java.util.Base64.
 */
package org.garnevio.android.utils;

import java.util.Base64;

public class EncodeUtils {

	/**
	 * Base64编码，null返回null
	 */
	public static String encode(byte[] data) {
		return data == null ? null : Base64.getEncoder().encodeToString(data);
	}
}
