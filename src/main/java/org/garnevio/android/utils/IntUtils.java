/*
 * Splits an int into four big-endian bytes, for example 0x01020304 into {1, 2, 3, 4}.
 */
package org.garnevio.android.utils;

public class IntUtils {

	/**
	 * 高位在前的4字节
	 */
	public static byte[] getBytes(int value) {
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
	}
}
