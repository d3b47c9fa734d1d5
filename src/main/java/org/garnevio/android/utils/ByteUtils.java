/*
 * Splits a short into two big-endian bytes, for example 0x1234 into {0x12, 0x34}.
 */
package org.garnevio.android.utils;

public class ByteUtils {

	/**
	 * 高位在前的2字节
	 */
	public static byte[] fromShort(short value) {
		return new byte[] { (byte) (value >> 8), (byte) value };
	}
}
