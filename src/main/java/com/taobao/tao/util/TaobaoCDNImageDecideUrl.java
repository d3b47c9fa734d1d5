/*
 * Builds a square, CDN-sized URL for a given screen width and passes it to the shared
 * TBImageQuailtyStrategy, without density scaling. The width snaps up through its own copy of the
 * size table and binarySearch.
 */
package com.taobao.tao.util;

import android.taobao.util.TaoLog;
import android.util.Log;

public class TaobaoCDNImageDecideUrl {

	/**
	 * Looked up lazily and kept once non-null; it stays null, and is looked up again on each call,
	 * until newInstance has run.
	 */
	static TBImageQuailtyStrategy strategy = null;

	private static final int[] CDN = { 16, 20, 24, 30, 32, 36, 40, 48, 50, 60,
			64, 70, 72, 80, 88, 90, 100, 110, 120, 125, 128, 130, 145, 160,
			170, 180, 190, 200, 210, 220, 230, 234, 240, 250, 270, 290, 300,
			310, 315, 320, 336, 350, 360, 400, 430, 460, 468, 480, 490, 540,
			560, 570, 580, 600, 640, 670, 720, 728, 760, 960, 970 };

	static int binarySearch(int[] arr, int key, boolean roundUp) {
		int start = 0;
		int end = arr.length - 1;
		while (start <= end) {
			int middle = (start + end) / 2;
			if (key == arr[middle]) {
				end = middle;
				return end;
			}
			if (key < arr[middle]) {
				end = middle - 1;
			} else {
				start = middle + 1;
			}
		}
		if (end < 0) {
			end = 0;
		} else {
			if (roundUp) {
				if (key > arr[end]) {
					if (end + 1 <= arr.length - 1) {
						end = end + 1;
					}
				}
			} else {
				if (key < arr[end]) {
					if (end - 1 >= 0) {
						end = end - 1;
					}
				}
			}
		}
		return end;
	}

	/**
	 * Accepts five host fragments, one more than the strategy class's own check.
	 */
	private boolean isCdnImage(String url) {
		return (!TBImageUrlStrategy.getInstance().isExcludeUrl(url))
				&& (url.contains(".alicdn.com") || url.contains(".tbcdn.cn")
						|| url.contains(".taobaocdn.net") || url
						.contains(".taobaocdn.com") || url
							.contains(".wimg.taobao.com"));
	}

	/**
	 * A width of 700 snaps up to 720 and appends "_720x720.jpg" before handing off, and a width of
	 * 1000 clamps to 970. Without a strategy instance the URL comes back unchanged apart from a
	 * warning.
	 */
	public String onDecide(String urlString, Integer ScreenWeight,
			Integer ScreenHeight) {
		TaoLog.Logv("TaoSdk.ImgPool",
				"TaobaoCDNImageDecideUrl onDecide:" + urlString + ",w="
						+ ScreenWeight);

		if (!isCdnImage(urlString)) {
			return urlString;
		}

		int index = binarySearch(CDN, ScreenWeight, true);
		if (strategy == null) {
			strategy = TBImageQuailtyStrategy.getInstance();
		}
		if (strategy != null) {
			urlString = strategy.decideUrlWithoutDP(urlString + "_"
					+ CDN[index] + "x" + CDN[index] + ".jpg");
		} else {
			Log.w("Image", "load image quality failed!");
		}

		return urlString;
	}
}
