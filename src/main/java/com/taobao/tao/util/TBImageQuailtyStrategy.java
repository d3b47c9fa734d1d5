/*
 * Rewrites image URLs on a fixed set of CDN hosts into a resized, quality-tagged form, and decides
 * how cached image variants are named and matched. decideUrl runs parseBaseUrl and
 * parseCDNImgUrlInfo to split off the size, crop and quality suffix. It scales width and height by
 * screen density and snaps them to an allowed size through binarySearch over the sorted tables,
 * then appends a quality tag and an optional webp suffix. One process-wide instance, created by
 * newInstance, holds mStrategyMode (0 turns all rewriting off) and the two expressions that steer
 * every call. The cache helpers pack width into the high 16 bits of an int and height into the low
 * 16 bits.
 */
package com.taobao.tao.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.taobao.common.TaoToolBox;
import android.taobao.util.ImageUrlHelper;
import android.taobao.util.StringHelper;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.taobao.tao.imagepool.IImageQualityStrategy;
import com.taobao.tao.imagepool.ImagePool;

public class TBImageQuailtyStrategy implements IImageQualityStrategy {
	public static final int CDN_SIZE_N1 = -1;
	public static final int CDN_SIZE_24 = 24;
	public static final int CDN_SIZE_30 = 30;
	public static final int CDN_SIZE_40 = 40;
	public static final int CDN_SIZE_48 = 48;
	public static final int CDN_SIZE_60 = 60;
	public static final int CDN_SIZE_64 = 64;
	public static final int CDN_SIZE_70 = 70;
	public static final int CDN_SIZE_72 = 72;
	public static final int CDN_SIZE_80 = 80;
	public static final int CDN_SIZE_90 = 90;
	public static final int CDN_SIZE_100 = 100;
	public static final int CDN_SIZE_110 = 110;
	public static final int CDN_SIZE_120 = 120;
	public static final int CDN_SIZE_128 = 128;
	public static final int CDN_SIZE_160 = 160;
	public static final int CDN_SIZE_170 = 170;
	public static final int CDN_SIZE_200 = 200;
	public static final int CDN_SIZE_230 = 230;
	public static final int CDN_SIZE_240 = 240;
	public static final int CDN_SIZE_250 = 250;
	public static final int CDN_SIZE_310 = 310;
	public static final int CDN_SIZE_320 = 320;
	public static final int CDN_SIZE_400 = 400;
	public static final int CDN_SIZE_430 = 430;
	public static final int CDN_SIZE_460 = 460;
	public static final int CDN_SIZE_490 = 490;
	public static final int CDN_SIZE_640 = 640;
	public static final int CDN_SIZE_670 = 670;

	/**
	 * Allowed sizes in ascending order; binarySearch and matchSize both depend on that order, so
	 * new entries must keep the array sorted.
	 */
	private static final int[] CDN = { 16, 20, 24, 30, 32, 36, 40, 48, 50, 60,
			64, 70, 72, 80, 88, 90, 100, 110, 120, 125, 128, 130, 145, 160,
			170, 180, 190, 200, 210, 220, 230, 234, 240, 250, 270, 290, 300,
			310, 315, 320, 336, 350, 360, 400, 430, 460, 468, 480, 490, 540,
			560, 570, 580, 600, 640, 670, 720, 728, 760, 960, 970 };
	// cdn for width 10000
	private static final int[] CDN10000Width = { 110, 150, 170, 220, 240, 290,
			450, 570, 580, 620, 790 };
	// cdn for height 10000
	private static final int[] CDN10000Height = { 170, 220, 340, 500 };

	/**
	 * Same ordering rule as CDN; read only through taobaoXZCDNPatten.
	 */
	private static final int[] XZCDN = { 72, 88, 90, 100, 110, 120, 145, 160,
			170, 180, 200, 230, 240, 270, 290, 310, 320, 360, 430, 460, 580,
			640 };

	private int mScreenWidth;
	private Context mContext;
	private static TBImageQuailtyStrategy sInstance = null;
	private static int WIFI_COEF = 2;
	private static int MUL_LOW_COEF = 3;
	private static int DIV_LOW_COEF = 4;
	private static int MUL_STD_COEF = 3;
	private static int DIV_STD_COEF = 2;
	private static float WIFY = 1.0f;
	private static float NOT_WIFY = 1.2f;
	/**
	 * Screen density read in the constructor; decideUrl multiplies requested sizes by it, so on a
	 * density of 2.0 a 100-pixel request is snapped from 200.
	 */
	private float mDpi = 1.0f;
	/**
	 * Quality tags used when the URL carries none of its own: mode 3 takes the high tag, every
	 * other non-zero mode the low one; both are overwritten by the constructor.
	 */
	private String QUALITYLOW = "q75";
	private String QUALITYHIGH = "q90";
	private boolean mWebpOn = true;
	/**
	 * Extensions that parseBaseUrl accepts, matched as prefixes of the lowercased text after a
	 * dot; the constructor replaces them with its comma-split argument, without trimming entries.
	 */
	private String mSuffixs[] = { "jpg", "png", "gif", "jpeg", "webp" };
	/**
	 * URLs that fully match this pattern are returned by decideUrl untouched.
	 */
	private String mRegularExpression = null;
	/**
	 * When a URL matches ".*" followed by this pattern, decideUrl strips the first match and
	 * returns the rest without resizing.
	 */
	private String mStrategyExpression = null;
	/**
	 * 0 disables rewriting and cache matching, 3 selects the high quality tag, and any other value
	 * selects the low one.
	 */
	private int mStrategyMode = 2;
	
	public TBImageQuailtyStrategy(Context context, int screenWidth,
			String lowQuailty, String highQuailty, String suffixs,
			String regularExpression, boolean webpOn) {
		mContext = context;
		mScreenWidth = screenWidth;
		QUALITYLOW = lowQuailty;
		QUALITYHIGH = highQuailty;
		mSuffixs = suffixs.split(",");
		mWebpOn = webpOn;
		mRegularExpression = regularExpression;

		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Density of the default display, for example 1.5, stored for scaling in decideUrl.
		wm.getDefaultDisplay().getMetrics(dm);
		mDpi = dm.density;
	}

	public static TBImageQuailtyStrategy newInstance(Context context,
			int screenWidth, String lowQuailty, String highQuailty,
			String suffixs, String regularExpression, boolean webpOn) {
		// Only the first call's arguments take effect; later calls return the existing instance
		// and ignore theirs.
		if (sInstance == null) {
			sInstance = new TBImageQuailtyStrategy(context, screenWidth,
					lowQuailty, highQuailty, suffixs, regularExpression, webpOn);
		}
		return sInstance;
	}

	/**
	 * Returns null until newInstance has run, so callers such as TaobaoCDNImageDecideUrl must
	 * check for it.
	 */
	public static TBImageQuailtyStrategy getInstance() {
		return sInstance;
	}

	@Override
	public void setStrategyMode(int strategyMode) {
		mStrategyMode = strategyMode;
		// Every pooled bitmap is recycled on a mode change, so images fetched under the previous
		// mode's URLs are released.
		ImagePool.instance().ForceBitmapRecycleAll();
	}

	@Override
	public int getStrategyMode(){
		return mStrategyMode;
	}
	
	public String getStrategyExpression() {
		return mStrategyExpression;
	}

	public void setStrategyExpression(String expression) {
		mStrategyExpression = expression;
	}

	/**
	 * Linear scan for the two neighbouring entries around w; the closer one wins and a tie goes to
	 * the larger, so 103 gives 100 and 105 gives 110. A w with no bracketing pair yields the
	 * largest entry.
	 */
	public static int matchSize(int w) {
		int length = CDN.length;

		if (length > 0) {
			for (int i = 0; i < length - 1; i++) {
				if ((w - CDN[i]) >= 0 && (CDN[i + 1] - w) >= 0) {
					if ((w - CDN[i]) < (CDN[i + 1] - w)) {
						return CDN[i];
					}
					return CDN[i + 1];
				}
			}
			w = CDN[CDN.length - 1];
		}

		return w;
	}

	/**
	 * Appends "_WxH" and then ext as stored, for example base ".../a.jpg", 200 by 200 and ".jpg"
	 * give ".../a.jpg_200x200.jpg".
	 */
	static String fullURL(ImageUrlHelper.ImageUrlInfo info) {
		return info.baseurl + "_" + info.width + "x" + info.height + info.ext;
	}

	/**
	 * Snaps size to a CDN entry; with roundUp a missing size goes to the next larger entry,
	 * clamped at both ends.
	 */
	static int taobaoCDNPatten(int size, boolean roundUp) {
		int index = binarySearch(CDN, size, roundUp);

		return CDN[index];
	}

	static int taobaoXZCDNPatten(int size, boolean roundUp) {
		int index = binarySearch(XZCDN, size, roundUp);
		return XZCDN[index];
	}

	static int taobaoCDN10000Width(int size, boolean roundUp) {
		int index = binarySearch(CDN10000Width, size, roundUp);
		return CDN10000Width[index];
	}

	static int taobaoCDN10000Height(int size, boolean roundUp) {
		int index = binarySearch(CDN10000Height, size, roundUp);
		return CDN10000Height[index];
	}

	/**
	 * After a miss the loop leaves end at the largest entry below key, or -1 when key is below
	 * them all. -1 becomes 0, and roundUp then moves one step up unless already at the last index.
	 * On CDN, key 105 ends at index 16 (100) and roundUp gives 17 (110); key 1000 stays at 970 and
	 * key 10 gives 16 either way.
	 */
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
	 * Linear membership test; decideUrl uses it only to log sizes outside the table.
	 */
	private boolean isInCDN(int size) {
		boolean result = false;
		int length = CDN.length;

		for (int i = 0; i < length; i++) {
			if (CDN[i] == size) {
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Returns null for a null URL, a URL rejected by ImageConstants.isTaboCDN, or one with no
	 * accepted extension. Otherwise it fills baseurl, and it fills size, crop tag and quality when
	 * the text after the last '_' starts with a digit 1 to 9 or q/Q.
	 */
	private ImageUrlHelper.ImageUrlInfo parseCDNImgUrlInfo(String url) {
		ImageUrlHelper.ImageUrlInfo info = null;

		if (url != null && ImageConstants.isTaboCDN(url)) {
			String baseurl = parseBaseUrl(url);
			if (baseurl != null) {
				info = new ImageUrlHelper.ImageUrlInfo();
				info.baseurl = baseurl;

				// The suffix runs from the last '_' to the last '.', for example "200x200q90" in
				// ".../a.jpg_200x200q90.jpg".
				int pos = url.lastIndexOf('_');

				if (pos > 0) {
					String quality = null;
					String cj = null;
					int[] wh = null;

					int end = url.lastIndexOf('.');
					if (end > 0) {
						// A last dot before the underscore means the suffix has no extension, so
						// ".../a.jpg_200x200" yields "200x200".
						if (end <= pos) {
							end = url.length();
						}

						char first = url.charAt(pos + 1);
						if ((first >= '1' && first <= '9')
								|| (first == 'q' || first == 'Q')) {
							String postfix = url
									.substring(pos + 1, end);

							// Each parser throws on malformed text; the info returned then carries
							// only the baseurl from parseBaseUrl.
							try {
								quality = parseQuality(postfix);

								cj = parseCJAttribute(postfix);

								wh = parseResolution(postfix);
							} catch (RuntimeException e) {
								TaoLog.Logw("TaoSdk.ImgPool", e.getMessage());
								return info;
							}

							// A crop tag without a size is refused, and the info keeps only its
							// baseurl.
							if (cj != null && wh == null) {
								TaoLog.Logw("TaoSdk.ImgPool",
										"cdn image info err: lose resolution");
							} else {
								info.cj = cj;
								info.quality = quality;
								if (wh != null) {
									info.width = wh[0];
									info.height = wh[1];
								}

								// The base is cut at the last '_' only when something was parsed
								// and that underscore is not beyond the parsed base, so
								// ".../a_200x200.jpg" gets base ".../a".
								if ((cj != null || wh != null || quality != null)
										&& pos <= info.baseurl.length()) {
									info.baseurl = url.substring(0, pos);
								}

								TaoLog.Logd("TaoSdk.ImgPool",
										"cdn image info : quality-"
												+ info.quality + " cj-" + info.cj
												+ " width-" + info.width
												+ " height-" + info.height);
							}
						}
					}
				}
			}
		}

		return info;
	}

	/**
	 * Returns null unless the suffix starts with 1 to 9; "200x300q90" gives {200, 300}. It throws
	 * when x/X is missing, the width is not a positive int, or no digits follow the separator.
	 */
	private int[] parseResolution(String postfix) {
		int[] wh = null;

		char first = postfix.charAt(0);
		if (!(first >= '1' && first <= '9')) {
			return null;
		}

		wh = new int[2];

		int pos = postfix.indexOf('x');

		if (pos <= 0) {
			pos = postfix.indexOf('X');
		}

		if (pos <= 0) {
			throw new RuntimeException("cdn image info err: resolution err");
		}

		String strw = postfix.substring(0, pos);

		try {
			wh[0] = Integer.parseInt(strw);
		} catch (NumberFormatException e) {
			throw new RuntimeException("cdn image info err: resolution err");
		}
		if (wh[0] <= 0) {
			throw new RuntimeException("cdn image info err: resolution err");
		}

		wh[1] = 0;
		for (int i = pos + 1, len = postfix.length(); i < len; i++) {
			char Byte = postfix.charAt(i);
			if (Byte >= '0' && Byte <= '9') {
				// Digits after the separator accumulate until the first non-digit, so "300q90"
				// gives 3, 30, then 300.
				wh[1] = wh[1] * 10 + Byte - '0';
			} else {
				break;
			}
		}
		if (wh[1] == 0) {
			throw new RuntimeException("cdn image info err: resolution err");
		}

		return wh;
	}

	/**
	 * Takes the last "xz", or failing that the last "xc", found after index 0. It must end the
	 * suffix or be followed by q/Q, otherwise it throws; "200x200xzq90" gives "xz".
	 */
	private String parseCJAttribute(String postfix) {
		int pos = postfix.lastIndexOf("xz");

		if (pos <= 0) {
			pos = postfix.lastIndexOf("xc");
		}
		if (pos <= 0) {
			return null;
		} else {
			if ((pos + 2 < postfix.length())
					&& (postfix.charAt(pos + 2) != 'q' && postfix
							.charAt(pos + 2) != 'Q')) {
				throw new RuntimeException("cdn image info err: CJ err");
			}
			return postfix.substring(pos, pos + 2);
		}
	}

	/**
	 * A q/Q at index 0 is not taken, so a suffix of only "q90" yields null. Everything after the q
	 * must be digits up to the end, otherwise it throws; "200x200q90" gives "q90".
	 */
	private String parseQuality(String quality) {
		int pos = quality.lastIndexOf('q');

		if (pos <= 0) {
			pos = quality.lastIndexOf('Q');
		}

		if (pos <= 0) {
			return null;
		} else {
			int index = pos + 1;
			while (index < quality.length()
					&& Character.isDigit(quality.charAt(index))) {
				index++;
			}

			if (index != quality.length()) {
				throw new RuntimeException("cdn image info err: quality err");
			}

			return quality.substring(pos);
		}
	}

	/**
	 * Walks each dot after the last '/' until the text after one starts with an accepted suffix,
	 * then cuts at the first '_' after that dot. For ".../img.v2.jpg_200x200.jpg" the "v2" dot is
	 * skipped and the base is ".../img.v2.jpg"; with no matching dot it returns null.
	 */
	private String parseBaseUrl(String url) {
		int pos = url.lastIndexOf('/');
		String baseurl = null;
		int idx = -1;
		do {
			pos = url.indexOf('.', pos + 1);
			if (pos <= 0) {
				break;
			}

			String ext = url.substring(pos + 1).toLowerCase();
			for (idx = 0; idx < mSuffixs.length; idx++) {
				if (ext.startsWith(mSuffixs[idx])) {
					break;
				}
			}
		} while (idx == mSuffixs.length);
		// The loop only leaves with pos above 0 when a suffix matched.
		if (pos > 0) {
			int end = url.indexOf('_', pos);
			// end=-1时，表示无规格，baseurl=url
			if (end >= 0) {
				baseurl = url.substring(0, end);
			} else {
				baseurl = url;
			}
		}

		return baseurl;
	}

	@Override
	public String decideUrl(String originUrl) {
		return decideUrl(originUrl, false);
	}

	public String decideUrlWithoutDP(String originUrl) {
		return decideUrl(originUrl, true);
	}

	/**
	 * Checks run in this order: mode 0, null, exclusion pattern, host test, strategy pattern, URL
	 * convergence, then parsing and resizing. With density 1.5, mode 2 and
	 * ".../a.jpg_100x100.jpg", 150 snaps up to 160, giving ".../a.jpg_160x160" plus the low tag
	 * and ".jpg", then "_.webp" when webp is supported and enabled.
	 */
	private String decideUrl(String originUrl, boolean bUseOriothers) {
		if (mStrategyMode == 0) {
			return originUrl;
		}

		if (originUrl == null) {
			TaoLog.Logw("TaoSdk.ImgPool", "null pointer originUrl");
			return originUrl;
		}

		if (mRegularExpression != null && mRegularExpression.length() > 0
				&& originUrl.matches(mRegularExpression)) { // 不需要进行优化处理的图片.
			return originUrl;
		}

		if (!isCdnImage(originUrl)) { // 不存在规格化图片，不进行优化
			TaoLog.Logw("TaoSdk.ImgPool", "is not cdn imageurl");
			return originUrl;
		}

		if (mStrategyExpression != null && mStrategyExpression.length() > 0
				&& originUrl.matches(".*" + mStrategyExpression)) {
			return originUrl.replaceFirst(mStrategyExpression, "");
		}

		// Parsing works on the converged URL, not on the caller's.
		originUrl = TBImageUrlStrategy.getInstance().convergenceUrl(originUrl);

		ImageUrlHelper.ImageUrlInfo info = parseCDNImgUrlInfo(originUrl);

		int nWidth = 0, nHeight = 0;
		if (info != null) {
			if (info.width != 0 && !isInCDN(info.width)) {
				TaoLog.Loge("Taobao", "the url size is not a cdn size url:"
						+ originUrl);
			}
			nWidth = info.width;
			nHeight = info.height;

			// 当图片采用decideUrlWithoutDP方式调用时，不适用优化规则，直接采用原来的规格。
			if (!bUseOriothers && info.cj == null) {
				// Resizing is skipped for the no-scaling entry point and for cropped URLs. When
				// the other side is 10000 or 0 the width uses the separate 10000 table; the height
				// check below sees the snapped width, which is never 10000 or 0, so the result is
				// the same.
				if (nWidth != 10000 && nWidth != 0) {
					if (nHeight != 10000 && nHeight != 0) {
						nWidth = taobaoCDNPatten((int) (info.width * mDpi), true);
					} else {
						// 高度为10000或0时，宽度取10000专用规格
						nWidth = taobaoCDN10000Width((int) (info.width * mDpi),
								true);
					}
				}

				if (nHeight != 10000 && nHeight != 0) {
					if (nWidth != 10000 && nWidth != 0) {
						nHeight = taobaoCDNPatten((int) (info.height * mDpi),
								true);
					} else {
						// 宽度为10000或0时，高度取10000专用规格
						nHeight = taobaoCDN10000Height(
								(int) (info.height * mDpi), true);
					}
				}
			}

			String finalUrl = info.baseurl + "_";
			// The size segment appears only when both sides are non-zero, and the crop tag only
			// after it; width 0 gives "base_" followed straight by the quality tag.
			if (nWidth != 0 && nHeight != 0) {
				finalUrl = finalUrl + nWidth + "x" + nHeight;
				if (info.cj != null) {
					finalUrl = finalUrl + info.cj;
				}
			}
			// A quality already in the URL takes precedence over the mode's tag.
			if (info.quality != null) {
				finalUrl = finalUrl + info.quality + ".jpg";
			} else if (mStrategyMode == 3) {
				finalUrl = finalUrl + QUALITYHIGH + ".jpg";
			} else if (mStrategyMode == 2) {
				finalUrl = finalUrl + QUALITYLOW + ".jpg";
			} else {
				// when strategy_mode is invalid
				finalUrl = finalUrl + QUALITYLOW + ".jpg";
			}

			// Any ".png" anywhere in the built URL, base included, skips the webp suffix.
			if (!finalUrl.contains(".png")) {
				if (WebPBitmapHelper.isSupportWebp() && mWebpOn) { 
					finalUrl = finalUrl + "_.webp";
				}
			}

			TaoLog.Logv("TaoSdk.ImgPool", "decideUrl ImageStrategy:" + info.width
					+ " , " + finalUrl);

			return finalUrl;
		}

		return originUrl;
	}

	private boolean isHighResolution() {
		return (mScreenWidth >= 640);
	}

	private boolean isLowResolution() {
		return (mScreenWidth < 480);
	}

	/**
	 * Only the first network found CONNECTED or CONNECTING decides: true if its type name is WIFI
	 * in any case, false otherwise, and later entries are not examined.
	 */
	boolean IsWifiNetwork() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
		if (info != null) {
			for (int i = 0; i < info.length; i++) {
				if (info[i] == null) {
					continue;
				}

				NetworkInfo.State state = info[i].getState();

				if (state == NetworkInfo.State.CONNECTED
						|| state == NetworkInfo.State.CONNECTING) {
					String typeName = info[i].getTypeName();
					if (typeName.equalsIgnoreCase("WIFI")) {
						return true;
					}
					return false;
				}
			}
		}

		return false;
	}

	/**
	 * Picks, among the pathlist entries that parse as CDN URLs, the narrowest whose width is at
	 * least the requested width, a tie going to the later entry. A request of 200 against 160, 240
	 * and 320 returns the 240 entry. It returns null when the parsed base is empty and the
	 * original URL when nothing fits.
	 */
	@Override
	public String decideStoragePath(String originalurl, String[] pathlist) {
		if (mStrategyMode == 0) {
			return originalurl;
		}

		ImageUrlHelper.ImageUrlInfo urlinfo = TaoToolBox
				.parseImageUrl(originalurl);
		ImageUrlHelper.ImageUrlInfo storage = null;
		String str = "";
		if (urlinfo != null) {
			if (TextUtils.isEmpty(urlinfo.baseurl)) {
				return null;
			}
			if (pathlist != null) {
				for (int i = 0; i < pathlist.length; i++) {
					String temp = pathlist[i];
					ImageUrlHelper.ImageUrlInfo tempinfo = parseCDNImgUrlInfo(temp);
					if (tempinfo != null) {
						if (tempinfo.width >= urlinfo.width) {
							if (storage == null) {
								storage = tempinfo;
								str = temp;
							} else if (storage.width >= tempinfo.width) {
								storage = tempinfo;
								str = temp;
							}
						}
					}
				}
				if (storage != null) {
					return str;
				}
			}
		}
		return originalurl;
	}

	/**
	 * Mode 0 returns the URL unchanged, as does a URL that TaoToolBox cannot parse.
	 */
	@Override
	public String getBaseUrl(String originalUrl) {
		if (mStrategyMode == 0) {
			return originalUrl;
		}

		ImageUrlHelper.ImageUrlInfo info = TaoToolBox.parseImageUrl(originalUrl);

		if (null != info) {
			return info.baseurl;
		} else {
			return originalUrl;
		}
	}

	/**
	 * Keeps the text after the last '/'; a name containing '?' is replaced by "a" followed by
	 * StringHelper.signutf8 of it, and a URL without '/' is returned whole.
	 */
	@Override
	public String onURLtoCacheFileName(String originUrl) {
		String res = originUrl;
		int index = res.lastIndexOf('/');

		if (index != -1 && index < res.length()) {
			res = new String(res.substring(index + 1));
			if (containBadFileNmae(res)) {
				TaoLog.Loge("onURLtoCacheFileName", "onURLtoCacheFileName res:"
						+ res);
				String StringPre = "a";
				res = StringPre + StringHelper.signutf8(res);
			}
		}

		return res;
	}

	boolean containBadFileNmae(String res) {
		return res.indexOf('?') != -1;
	}

	/**
	 * Returns null for an unparseable URL. A 200 by 300 image packs to (200 << 16) | 300 =
	 * 13107500, which hitCache unpacks.
	 */
	@Override
	public ImageIndex toCacheIndex(String originalurl) {
		ImageUrlHelper.ImageUrlInfo urlinfo = TaoToolBox
				.parseImageUrl(originalurl);
		if (!(urlinfo == null)) {
			ImageIndex cacheindex = new ImageIndex();
			cacheindex.mIdentificacion = onURLtoCacheFileName(urlinfo.baseurl);

			if (urlinfo.ext != null) {
				cacheindex.mIdentificacion = cacheindex.mIdentificacion
						+ urlinfo.ext;
			}
			cacheindex.mImageInfo = (urlinfo.width << 16) | (urlinfo.height & 0xffff);
			return cacheindex;

		}
		return null;
	}

	/**
	 * Returns the first cached entry whose packed width and height both cover the request, so list
	 * order decides, not closeness. Mode 0, a null list or a zero request echo the request back,
	 * and when nothing covers it mImageInfo is left unset.
	 */
	@Override
	public ImageIndex hitCache(String identification, int requestinfo,
			int[] cacheinfolist) {
		ImageIndex cacheindex = new ImageIndex();
		cacheindex.mIdentificacion = identification;

		if ((mStrategyMode == 0)
				|| (cacheinfolist == null || requestinfo == 0)) {
			cacheindex.mImageInfo = requestinfo;
			return cacheindex;
		}

		int reqwidth = (requestinfo & 0xffff0000) >> 16;
		int reqheight = (requestinfo & 0x0000ffff);

		for (int i = 0; i < cacheinfolist.length; i++) {

			int currentw = (cacheinfolist[i] & 0xffff0000) >> 16;
			int currenth = cacheinfolist[i] & 0x0000ffff;
			if (currentw >= reqwidth && currenth >= reqheight) {
				cacheindex.mImageInfo = cacheinfolist[i];
				return cacheindex;
			}
		}

		return cacheindex;
	}

	/**
	 * URLs excluded by TBImageUrlStrategy fail first; the rest must contain one of the four listed
	 * host fragments.
	 */
	private boolean isCdnImage(String url) {
		return (!TBImageUrlStrategy.getInstance().isExcludeUrl(url))
				&& (url.contains(".alicdn.com") || url.contains(".tbcdn.cn")
						|| url.contains(".taobaocdn.com") || url
							.contains(".wimg.taobao.com"));
	}
}
