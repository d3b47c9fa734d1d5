/*
 * Static helpers for the scan library. They cover a host whitelist that is loaded on a background
 * thread and checked by isSafeUrl, URL and app launching through intents, device and app info
 * lookups that fall back to empty values on error, and small file and stream helpers. The
 * whitelist is the only shared state. It starts empty, so isSafeUrl returns false for every URL
 * until a download has added hosts.
 */
package com.cyrarex.kakalib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.cyrarex.kakalib.api.KaKaLibApiProcesser;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class KaKaLibUtils {
	private static final String TAG = "KaKaLibUtils";
	/** 火眼的下载页 */
	private static final String HUOYAN_DOWNLOAD_URL = "http://m.taobao.com/channel/act/sale/tbdlhuoyan.html";

	/** 安全网址的host白名单，由downloadPageMessageCheck从服务器读取 */
	private static final Set<String> whiteHosts = new HashSet<String>();

	/**
	 * 后台读取白名单的host，以逗号或换行分隔
	 */
	public static void downloadPageMessageCheck() {
		// Each call starts a new thread, and hosts from repeated calls accumulate in the set.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String hosts = KaKaLibApiProcesser.readWhiteHosts();
					if (!TextUtils.isEmpty(hosts)) {
						synchronized (whiteHosts) {
							// Splits on runs of commas and whitespace, e.g. "a.b, c.d\ne.f" gives
							// three hosts. A leading separator yields an empty first token, which
							// the length check drops.
							for (String host : hosts.split("[,\\s]+")) {
								if (host.length() > 0) {
									whiteHosts.add(host.toLowerCase(Locale.US));
								}
							}
						}
					}
				} catch (Exception e) {
					// Any failure is only logged, and the whitelist stays as it was.
					KakaLibLog.Loge(TAG, "readWhiteHosts error:" + e.getLocalizedMessage());
				}
			}
		}).start();
	}

	public static boolean isHttpUrl(String url) {
		if (url == null) {
			return false;
		}
		// Case-insensitive prefix check; null counts as not an http URL.
		String lower = url.toLowerCase(Locale.US);
		return lower.startsWith("http://") || lower.startsWith("https://");
	}

	/**
	 * host在白名单中（或是其子域名）时为安全网址
	 */
	public static boolean isSafeUrl(String url, Context context) {
		String host = null;
		// Unparseable input, or a URL without a host, counts as unsafe.
		try {
			host = Uri.parse(url).getHost();
		} catch (Exception e) {
		}
		if (TextUtils.isEmpty(host)) {
			return false;
		}
		host = host.toLowerCase(Locale.US);
		synchronized (whiteHosts) {
			for (String white : whiteHosts) {
				// Matches the host itself or any subdomain. With the entry x.y, m.x.y passes but
				// mx.y does not, because of the leading dot.
				if (host.equals(white) || host.endsWith("." + white)) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean openAnUrlByBrowser(Context context, String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// Starting an activity from a non-Activity context needs a new task.
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			KakaLibLog.Loge(TAG, "openAnUrlByBrowser error:" + e.getLocalizedMessage());
			return false;
		}
	}

	public static String getAppVersionName(Context context) {
		try {
			// Any lookup failure gives an empty string instead of an exception.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getIMEI(Context context) {
		try {
			// Any exception, for example a missing phone permission or no telephony service, gives
			// an empty string.
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getIMSI(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (Exception e) {
			return "";
		}
	}

	public static Point getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// An unknown package throws, which is reported as not installed.
			return context.getPackageManager().getPackageInfo(packageName, 0) != null;
		} catch (Exception e) {
			return false;
		}
	}

	public static void openApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// Does nothing when the package has no launchable activity.
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	public static void openHuoyanDownloadPage(Context context) {
		openAnUrlByBrowser(context, HUOYAN_DOWNLOAD_URL);
	}

	/**
	 * 从优酷的播放页地址中取视频id，如 http://v.youku.com/v_show/id_XMTIz.html 得到 XMTIz
	 */
	public static String parseYoukuVideoIdFromUrl(String url) {
		if (url == null) {
			return null;
		}
		// Takes the characters after "id_" up to the first '.', '/', '?' or '&'. Input without
		// "id_" is returned unchanged, so a bare id passes through.
		Matcher m = Pattern.compile("id_([^./?&]+)").matcher(url);
		return m.find() ? m.group(1) : url;
	}

	public static void openYoukuVideoByPlayer(Context context, String videoId) {
		openAnUrlByBrowser(context, "http://v.youku.com/v_show/id_" + videoId + ".html");
	}

	/**
	 * 读取图片并缩小到width x height以内
	 */
	public static Bitmap getChapedBitmap(String path, Bitmap.CompressFormat format, int width, int height,
			boolean keepRatio, int quality, boolean recycle) {
		// Delegates to ImageTool.createThumbnail, so a missing file gives null.
		return ImageTool.createThumbnail(new File(path), width, height, keepRatio);
	}

	public static boolean saveFile(byte[] data, File file) {
		FileOutputStream fos = null;
		try {
			// Creates or truncates the file. Any failure returns false, and the stream is still
			// closed in finally.
			fos = new FileOutputStream(file);
			fos.write(data);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			close(fos, null);
		}
	}

	public static void close(Closeable first, Closeable second) {
		// Closes each non-null argument in order and swallows close errors, so the second is
		// closed even if the first fails.
		for (Closeable c : new Closeable[] { first, second }) {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
