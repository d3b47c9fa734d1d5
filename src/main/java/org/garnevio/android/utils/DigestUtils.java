/*
 * Computes an MD5 digest with a new MessageDigest on each call, so no digest state is shared
 * between callers.
 */
package org.garnevio.android.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

	/**
	 * MD5摘要，失败时返回null
	 */
	public static byte[] digest(byte[] data) {
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
}
