/*
 * Decides whether a URL points at one of the listed CDN hosts by parsing out the host and matching
 * its suffix.
 */
package com.taobao.tao.util;

import android.net.Uri;

/**
 * 图片相关的常量与判断
 */
public class ImageConstants {
	/**
	 * Each entry starts with a dot, so a host matches only as a subdomain and never as the bare
	 * domain itself.
	 */
	private static final String[] CDN_HOSTS = { ".alicdn.com", ".tbcdn.cn", ".taobaocdn.com", ".taobaocdn.net", ".wimg.taobao.com" };

	public static boolean isTaboCDN(String url) {
		// A null URL, or one in which Uri finds no host, yields false.
		String host = url == null ? null : Uri.parse(url).getHost();
		if (host != null) {
			for (String cdn : CDN_HOSTS) {
				if (host.endsWith(cdn)) {
					return true;
				}
			}
		}
		return false;
	}
}
