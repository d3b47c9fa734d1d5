/*
 * Launches activities of one fixed external client package by intent, with fallbacks, and reports
 * whether a launch call went through. goTaobaoClientByUrl resolves a VIEW intent limited to that
 * package and starts the first match. The search method tries that with a search URL, then a named
 * search activity with a "search" extra, then a download page in the browser via KaKaLibUtils. The
 * item-detail method starts a scan-result activity directly with the code.
 */
package com.cyrarex.kakalib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

/**
 * 发现接口的设置，可以设置跳转到其他的接口，包括各种定制化，目前只是做一下跳转，到详情，或者促销活动页这里，增加二跳方法。
 * <p>
 * 增加调用本地淘宝客户端的方法，目前暂时只支持两个，一个是起码图用于跳转到详情页，一个是调到搜索结果页。
 */
public class KakaLibCallTaoBaoClientUtil {
	/** 淘宝安卓客户端的下载地址 */
	private final static String TAOBAO_ANDROID_DOWNLOAD_URL = "http://m.taobao.com/channel/act/sale/tbdlhuoyan.html";

	/** 通过一个url scheme方式打开淘宝客户端。 */
	public static boolean goTaobaoClientByUrl(Context context, String url) {
		boolean ret = false;
		Intent i = new Intent("android.intent.action.VIEW");
		i.setPackage("com.taobao.taobao");
		i.setData(Uri.parse(url));
		// MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which is what
		// startActivity needs for a non-explicit intent.
		List<ResolveInfo> resolves = context.getPackageManager()
				.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
		if (resolves == null) {
			ret = false;
		} else {
			if (resolves.size() > 0) {
				try {
					// Pinning the first resolved activity makes the intent explicit, so no chooser
					// appears when several activities match.
					i.setClassName(i.getPackage(),
							resolves.get(0).activityInfo.name);
					context.startActivity(i);
					ret = true;
				} catch (Exception e) {
					// For example, an ActivityNotFoundException or SecurityException ends up here
					// and is reported as false instead of being thrown.
					ret = false;
				}
			} else {
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * 调用搜索功能
	 * 
	 * @param context
	 * @param keyword
	 * @return
	 */
	public static boolean goTaobaoClientSearchListActivity(Context context,
			String keyword) {
		boolean ret = false;
		if (keyword == null) {
			keyword = "";
		}
		ret = goTaobaoClientByUrl(context,
				"http://s.taobao.com/search?q=" + keyword);
		if (!ret) {
			Intent taobaoIntent = null;
			taobaoIntent = new Intent();
			taobaoIntent.setClassName("com.taobao.taobao",
					"com.taobao.tao.SearchListActivity");
			if (keyword != null) {
				taobaoIntent.putExtra("search", keyword);
			}

			try {
				context.startActivity(taobaoIntent);
				ret = true;
			} catch (Exception e) {
				KakaLibLog
						.Loge("TAG",
								"打开淘宝com.taobao.tao.SearchListActivity页面失败"
										+ e.getLocalizedMessage());
				// The final result is whatever the browser attempt returns, so a false here means
				// all three routes failed.
				ret = KaKaLibUtils.openAnUrlByBrowser(context,
						TAOBAO_ANDROID_DOWNLOAD_URL);
			}
		}
		return ret;
	}

	/**
	 * @param context
	 * @param code 传给淘宝客户端进行处理的结果
	 * @return
	 */
	public static boolean goTaobaoClientItemDetailActivity(Context context,
			String code) {
		boolean ret = false;
		Intent taobaoIntent = null;
		try {
			taobaoIntent = new Intent();
			taobaoIntent.putExtra("code", code);
			KakaLibLog.Logd("CODE","传给主客的QR结果" + code);
			taobaoIntent.putExtra("result_format", "QR_CODE");
			taobaoIntent.setClassName("com.taobao.taobao",
					"com.taobao.tao.ScanResultActivity");
			// No resolve check is made first. A missing activity throws, is caught and logged, and
			// the method returns false.
			context.startActivity(taobaoIntent);
			ret = true;
		} catch (Exception e) {
			KakaLibLog
					.Loge("TAG",
							"打开淘宝com.taobao.tao.ScanResultActivity页面失败"
									+ e.getLocalizedMessage());
		}
		return ret;
	}
}
