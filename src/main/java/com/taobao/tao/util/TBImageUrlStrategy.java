/*
 * Rewrites CDN image URLs so that every host starting with img maps onto one fixed host, keeping
 * the scheme and path. getInstance lazily builds one shared instance under the class lock.
 * convergenceUrl first filters through isExcludeUrl and ImageConstants.isTaboCDN, then swaps only
 * the authority.
 */
package com.taobao.tao.util;

import android.net.Uri;

/**
 * 图片地址收敛：淘宝CDN各域名下的图片统一到同一个域名，同一张图片只下载、缓存一份
 */
public class TBImageUrlStrategy {
	private static final String CONVERGENCE_HOST = "gw.alicdn.com";
	private static TBImageUrlStrategy sInstance;

	public static synchronized TBImageUrlStrategy getInstance() {
		if (sInstance == null) {
			sInstance = new TBImageUrlStrategy();
		}
		return sInstance;
	}

	/**
	 * 带参数的地址和非http地址不做处理
	 */
	public boolean isExcludeUrl(String url) {
		// Checked left to right, so a null URL returns true before indexOf can throw.
		return url == null || url.indexOf('?') >= 0 || !(url.startsWith("http://") || url.startsWith("https://"));
	}

	public String convergenceUrl(String url) {
		if (isExcludeUrl(url) || !ImageConstants.isTaboCDN(url)) {
			return url;
		}
		Uri uri = Uri.parse(url);
		String host = uri.getHost();
		// host cannot be null here, because isTaboCDN returned true only for a parsed host.
		// Example: a URL on img01 under a listed suffix is moved to CONVERGENCE_HOST with the same
		// path, while a host such as gd1 under the same suffix passes through unchanged.
		if (CONVERGENCE_HOST.equals(host) || !host.startsWith("img")) {
			return url;
		}
		// authority replaces the host and any port together.
		return uri.buildUpon().authority(CONVERGENCE_HOST).build().toString();
	}
}
