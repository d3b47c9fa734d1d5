/*
 * Writes analytics cookies into the platform WebView cookie store. updateUTCookie merges caller
 * key/value pairs into a URL-encoded "utkey" cookie for a URL's scheme and host. It also records
 * that URL, Base64-encoded, in a comma-separated list in the common store. refreshCookies replays
 * each recorded URL with no pairs. updateUTSIDToCookie writes the current session id as a "utsid"
 * cookie for the URL and a fixed set of domains. Each public method creates the sync manager
 * before touching cookies and syncs at the end.
 */
package com.taobao.statistic.module.cookie;

import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.taobao.statistic.core.StatisticEngine;
import com.taobao.statistic.core.TbsLogger;
import com.taobao.statistic.core.storage.PersistentStore;
import com.taobao.statistic.lifecycle.ModuleBase;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.garnevio.android.utils.StringUtils;
import org.garnevio.ext.codec.binary.util.Base64Coder;

public final class UTCookieManager extends ModuleBase {
	public UTCookieManager(StatisticEngine statisticEngine) {
		super(statisticEngine);
	}

	/**
	 * Returns "utkey=" for a null map, null for an empty one, and otherwise the existing utkey
	 * pairs overlaid with the map. Example: cookie "a=1; utkey=x=1,y=2" with map {y=3} gives
	 * "utkey=x=1,y=3", with pair order following HashMap iteration. Keys and values are
	 * URL-decoded when read and URL-encoded when written, and a null value is written as "k=".
	 */
	private String mergeUTCookie(String cookieStr, Map<String, String> map) {
		String UTKey_Cookie_Value = null;
		if (map == null) {
			UTKey_Cookie_Value = "utkey=";
		} else if (!map.isEmpty()) {
			String oldUTKey_Cookie_Value = null;
			try {
				UTKey_Cookie_Value = null;

				if ((cookieStr != null) && (cookieStr.length() > 0)) {
					String[] cookieArr = cookieStr.split(";");
					for (int i = 0; i < cookieArr.length; i++) {
						if (cookieArr[i].trim().startsWith("utkey=")) {
							oldUTKey_Cookie_Value = cookieArr[i].trim();
							break;
						}
					}
				}

				Map<String, String> oldParam = new HashMap<String, String>();
				Iterator<?> it = map.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<?, ?> entry = (Map.Entry<?, ?>) it.next();
					Object key = entry.getKey();
					// A null key aborts the merge through the catch below.
					if (key == null) {
						throw new IllegalArgumentException("k should not be null, nothing to do.");
					}
				}

				if ((oldUTKey_Cookie_Value != null) && (oldUTKey_Cookie_Value.length() > 0)) {
					oldUTKey_Cookie_Value = oldUTKey_Cookie_Value.substring("utkey=".length());
					String[] oldArr = oldUTKey_Cookie_Value.split(",");
					for (int i = 0; i < oldArr.length; i++) {
						// Pieces without "=" are dropped.
						if (oldArr[i].contains("=")) {
							int j = oldArr[i].indexOf('=');
							oldParam.put(URLDecoder.decode(oldArr[i].substring(0, j), "UTF-8"),
									URLDecoder.decode(oldArr[i].substring(j + 1), "UTF-8"));
						}
					}
				}

				// Caller values replace old ones for the same key.
				oldParam.putAll(map);

				StringBuilder newUTKey_Cookie_Value = new StringBuilder();

				it = oldParam.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<?, ?> entry = (Map.Entry<?, ?>) it.next();
					newUTKey_Cookie_Value.append(URLEncoder.encode((String) entry.getKey(), "UTF-8"));

					newUTKey_Cookie_Value.append('=');

					if (entry.getValue() != null) {
						newUTKey_Cookie_Value.append(URLEncoder.encode((String) entry.getValue(), "UTF-8"));
					}

					newUTKey_Cookie_Value.append(',');
				}

				// Removes the comma left after the last pair.
				if ((newUTKey_Cookie_Value.length() > 0)
						&& (newUTKey_Cookie_Value.charAt(newUTKey_Cookie_Value.length() - 1) == ',')) {
					newUTKey_Cookie_Value.deleteCharAt(newUTKey_Cookie_Value.length() - 1);
				}

				UTKey_Cookie_Value = "utkey=" + newUTKey_Cookie_Value.toString();
			} catch (Exception e) {
				Log.e("mergeUTCookie", "cookie format error, please read docs.", e);
				// On failure the previously stored utkey value is returned
				UTKey_Cookie_Value = oldUTKey_Cookie_Value;
			}
		}
		return UTKey_Cookie_Value;
	}

	public void updateUTCookie(String url, Map<String, String> utParam) {
		CookieSyncManager.createInstance(this.engine.getContext());

		CookieManager cookieManager = CookieManager.getInstance();
		if (cookieManager != null) {
			cookieManager.setAcceptCookie(true);

			try {
				String address = buildBaseUrl(url);
				if (address != null) {
					String cookie = cookieManager.getCookie(address);
					String result = null;

					result = mergeUTCookie(cookie, utParam);
					if (result != null) {
						cookieManager.setCookie(address, result);
					}

					cookieManager.setCookie("http://log.mmstat.com", result);
					// Records the full URL rather than the base address; refreshCookies later
					// replays it.
					saveCookieDomain(url);
				}
			} catch (Exception e) {
				Log.e("updateUTCookie", "Call is not allowed (SDK not initialized).", e);
			}

			CookieSyncManager.getInstance().sync();
		}
	}

	/**
	 * Appends the URL only if it is not yet recorded and rewrites the whole list. Base64 output
	 * never contains a comma, so URLs containing commas still split back correctly.
	 */
	private void saveCookieDomain(String aUrl) {
		List<String> list = loadCookieDomains();
		if (!list.contains(aUrl)) {
			StringBuilder cookieSet = new StringBuilder();
			for (String url : list) {
				String u = Base64Coder.encodeToString(url.toString().getBytes());
				cookieSet.append(u).append(',');
			}

			cookieSet.append(Base64Coder.encodeToString(aUrl.toString().getBytes()));

			PersistentStore store = this.engine.getStoreManager().getCommonStore();
			if (store != null) {
				store.putString("utCookieDomains", cookieSet.toString());
				store.commit();
				TbsLogger.logInfo(2, "saveCookieDomain", "aUrl is :" + aUrl);
			}
		}
	}

	/**
	 * With no store, an empty list is returned; entries that decode to nothing are skipped.
	 */
	private List<String> loadCookieDomains() {
		List<String> urlList = new ArrayList<String>();
		String pref = null;
		PersistentStore store = this.engine.getStoreManager().getCommonStore();
		if (store != null) {
			pref = store.getString("utCookieDomains");
		}
		if (!StringUtils.isEmpty(pref)) {
			String[] udArray = pref.split(",");
			for (String u : udArray) {
				byte[] value = Base64Coder.decode(u);
				if ((value != null) && (value.length > 0)) {
					u = new String(value);
					urlList.add(u);
				}
			}
		}
		return urlList;
	}

	/**
	 * Passing null pairs makes mergeUTCookie return "utkey=", so each recorded address gets an
	 * empty utkey value.
	 */
	public void refreshCookies() {
		List<String> domainList = loadCookieDomains();
		for (String url : domainList) {
			updateUTCookie(url, null);
		}
	}

	private String buildBaseUrl(String url) throws URISyntaxException {
		URI uri = new URI(url);
		String host = uri.getHost();
		String scheme = uri.getScheme();
		if (StringUtils.isEmpty(host)) {
			Log.e("getAddress", "aUrl is malformed, or no protocol, aUrl=" + url);
			return null;
		}
		String address = scheme + "://" + host;
		url = host;

		if (!StringUtils.isEmpty(scheme)) {
			url = scheme + "://" + host;
		}

		return url;
	}

	public void updateUTSIDToCookie(String aUrl) {
		CookieSyncManager.createInstance(this.engine.getContext());

		CookieManager cookieManager = CookieManager.getInstance();
		if (cookieManager != null) {
			cookieManager.setAcceptCookie(true);
			try {
				String url = buildBaseUrl(aUrl);
				if (url != null) {
					// Every domain below gets the same session id.
					String addresses = this.engine.getSessionTracker().getSessionId();
					cookieManager.setCookie(url, "utsid=" + addresses);

					cookieManager.setCookie(".taobaocdn.com", "utsid=" + addresses);
					cookieManager.setCookie(".taobao.com", "utsid=" + addresses);
					cookieManager.setCookie(".cyrarex.com", "utsid=" + addresses);
					cookieManager.setCookie(".tmall.com", "utsid=" + addresses);
					cookieManager.setCookie("http://log.mmstat.com", "utsid=" + addresses);
					cookieManager.setCookie(".mmstat.com", "utsid=" + addresses);
					cookieManager.setCookie("h5.m.taobao.com", "utsid=" + addresses);
				}
			} catch (Exception e) {
				Log.e("updateUTSIDToCookie", "Call is not allowed (SDK not initialized).");
			}
			CookieSyncManager.getInstance().sync();
		}
	}
}
