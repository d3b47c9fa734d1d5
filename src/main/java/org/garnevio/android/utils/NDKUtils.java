/*
 * Both methods are native and this class loads no library itself, so a library must be loaded
 * before either is called. Compress reads length bytes of data starting at offset.
 */
package org.garnevio.android.utils;

/**
 * 本地库的压缩与签名；本地库不在应用内时调用抛出UnsatisfiedLinkError
 */
public class NDKUtils {

	public static native byte[] Compress(byte[] data, int offset, int length, int flag);

	public static native byte[] S(byte[] appKey, byte[] channel, byte[] appVersion, byte[] platform, byte[] sdkVersion, byte[] utdid, byte[] timestamp, byte[] version, byte[] vCode);
}
