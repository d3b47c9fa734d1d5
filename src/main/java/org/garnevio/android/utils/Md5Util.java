/*
 * Hashes a string's UTF-8 bytes through DigestUtils and writes the digest as hex.
 */
package org.garnevio.android.utils;

import org.garnevio.thirdparty.common.codec.binary.StringEncoding;

public class Md5Util {

	/**
	 * UTF-8字节MD5的小写十六进制
	 */
	public static String md5(String str) {
		byte[] digest = DigestUtils.digest(StringEncoding.toBytes(str, "UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			// %02x pads each byte to two digits, so MD5's 16 bytes give 32 characters.
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
