/*
 * Fits image URLs to a width taken from a fixed table of allowed sizes, downloads a Bitmap from a
 * URL, and appends size and quality suffixes to image addresses. getValidImageUrl reduces a parsed
 * URL to its base and passes it to TaoToolBox.picUrlProcess with a size from getValidImageSize.
 * The three WithQ helpers pass their arguments straight to that same call.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.taobao.common.TaoToolBox;
import android.taobao.util.ImageUrlHelper;
import android.taobao.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 图片URL处理通用函数类
 * 
 * 
 * 
 */
public class ImageUrlUtils {

	/**
	 * Must stay in ascending order, since getValidImageSize stops at the first entry larger than
	 * the request.
	 */
	final public static int[] imageSizes = new int[] { 16, 20, 24, 30, 32, 36, 40, 48, 50, 60,
			64, 70, 72, 80, 88, 90, 100, 110, 120, 125, 128, 130, 145, 160,
			170, 180, 190, 200, 210, 220, 230, 234, 240, 250, 270, 290, 300,
			310, 315, 320, 336, 350, 360, 400, 430, 460, 468, 480, 490, 540,
			560, 570, 580, 600, 640, 670, 720, 728, 760, 960, 970 };

	public static int getValidImageSize(int size) {
		return getValidImageSize(size, true);
	}

	public static int getValidImageSize(int size, boolean isAutoFix) {
		int retSize = -1;
		// Picks the largest entry not above size: 105 gives 100, 970 or more gives 970, and
		// anything below 16 leaves -1.
		for (int i = 0; i < imageSizes.length; i++) {
			if (size >= imageSizes[i]) {
				retSize = imageSizes[i];
			} else {
				break;
			}
		}

		// Only a size below 16 reaches here with -1; with isAutoFix it becomes 16, otherwise the
		// caller gets -1.
		if (isAutoFix && retSize <= -1) {
			if (size < 30) {
				retSize = imageSizes[0];
			} else if (size > imageSizes[imageSizes.length - 1]) {
				retSize = imageSizes[imageSizes.length - 1];
			}
		}
		return retSize;
	}

	public static String getValidImageUrl(String url, int width) {
		return getValidImageUrl(url, width, true);
	}

	/**
	 * 统一图片url处理
	 * 
	 * @param url
	 * @param width
	 * @param isAutoFix
	 *            尺寸不合规范的时候（尺寸小于0）是否进行修正
	 * @return
	 */
	public static String getValidImageUrl(String url, int width, boolean isAutoFix) {
		// A null url is returned unchanged; otherwise the parsed base URL is used when present,
		// else the whole input string.
		if (url != null) {
			ImageUrlHelper.ImageUrlInfo imageUrlInfo = ImageUrlHelper.parseImageUrl(url);
			if (imageUrlInfo != null && !StringUtils.isEmpty(imageUrlInfo.baseurl)) {
				url = TaoToolBox.picUrlProcess(imageUrlInfo.baseurl, getValidImageSize(width, isAutoFix));
			} else {
				url = TaoToolBox.picUrlProcess(url, getValidImageSize(width, isAutoFix));
			}
		}
		return url;
	}

	public static Bitmap getBitmapFromURL(String src) {
		try {
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.connect();
			// Any IOException while connecting or reading yields null, and a stream that cannot be
			// decoded also gives null from decodeStream.
			InputStream input = connection.getInputStream();
			Bitmap myBitmap = BitmapFactory.decodeStream(input);
			return myBitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static final String picUrlProcessWithQ75(String pic, int width) {
		return TaoToolBox.picUrlProcess(pic, width);
	}

	public static final String picUrlProcessWithQ80(String pic, int width) {
		return TaoToolBox.picUrlProcess(pic, width);
	}

	public static final String picUrlProcessWithQ90(String pic, int width) {
		return TaoToolBox.picUrlProcess(pic, width);
	}

	public static final String picUrlProcessWithQX(String pic, int width, String quality) {
		if (pic != null && (pic.contains("") || pic.contains("alicdn"))) {
			// Everything from the first '|' on is dropped, but a bar at index 0 stays in place;
			// spaces are then removed.
			int Bar = pic.indexOf('|');
			if (Bar > 0) {
				pic = pic.substring(0, Bar);
			}
			pic = pic.replace(" ", "");
			StringBuilder suffix = new StringBuilder();
			suffix.append("_").append(width).append("").append(width).append(StringUtils.isEmpty(quality) ? "" : quality)
					.append(".jpg");

			Pattern pattern = Pattern.compile("", Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(pic);
			if (matcher.find()) {
				pic = matcher.replaceAll(suffix.toString());
			} else {
				pattern = Pattern.compile("", Pattern.CASE_INSENSITIVE);
				matcher = pattern.matcher(pic);
				if (matcher.find()) {
					pic = matcher.replaceAll(suffix.toString());
				} else {
					pic = pic + suffix.toString();
				}
			}
		}
		return pic;
	}

}
