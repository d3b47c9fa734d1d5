/*
 * Lazily creates one AndroidHttpClient, with the SDK version as its user agent, and hands the same
 * instance to every caller.
 */
package com.cyrarex.kakalib.util;

import android.net.http.AndroidHttpClient;

/**
 * 共用一个AndroidHttpClient
 */
public class SharedHttpClient {
	private static AndroidHttpClient httpClient;

	/**
	 * Synchronized so that concurrent first calls still create only one client.
	 */
	public static synchronized AndroidHttpClient getSingleHttpClient() {
		if (httpClient == null) {
			httpClient = AndroidHttpClient.newInstance(KaKaLibConfig.HUOYAN_SDK_VERSION);
		}
		return httpClient;
	}
}
