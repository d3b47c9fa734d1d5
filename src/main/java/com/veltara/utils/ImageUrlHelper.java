/*
 * Rewrites image addresses so they ask for a given square pixel size, by editing a "_WxH" suffix
 * before the extension. picUrlProcess does this with a regex on addresses containing "taobao" or
 * "alicdn". picUrlProcessXz and picUrlProcessXc send ".webp" addresses to getWebpPicUrl and all
 * others to changeURLToSize. changeURLToSize splits an address with parseImageUrl into an
 * ImageUrlInfo, overwrites width and height, and rebuilds it with fullURL; when parsing fails it
 * appends a new suffix carrying the letters picked by XZ or XC.
 */
package com.veltara.utils;

import android.taobao.util.TaoLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUrlHelper {
	/**
	 * Size modes for changeURLToSize: XZ and XC add "xz" or "xc" after the size when a suffix is
	 * appended; any other value, such as NO_CJ, adds nothing.
	 */
	public final static int XZ = 1;
	public final static int XC = 2;
	public final static int NO_CJ = 0;

	/**
	 * 处理包含图片大小信息的淘宝地址，统一转换如110*110的地址
	 * 其余地址一律不处理。例如item.taobao.
	 * @param url String 商品图片地址
	 * @return 表商品图片地址
	 */
	public static String picUrlProcess(String url, int reqestSize) {
		if (url != null  && (url.contains("taobao") || url.contains("alicdn"))) { // 淘宝地址
			// 去掉'|'之后的部分
			int index=0;
			// Only a '|' after position 0 cuts the address, and everything from it on is dropped.
			if ((index=url.indexOf('|'))>0){
				url = url.substring(0,index);
			}
			url = url.replace(" ", ""); // 去除空格
			Pattern p = Pattern.compile("_\\d+x\\d+\\.jpg", Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(url);
			String strSize = "_" + reqestSize + "x" + reqestSize + ".jpg";
			// Every "_NxM.jpg" match is replaced, so "a.jpg_310x310.jpg" with size 110 becomes
			// "a.jpg_110x110.jpg"; without a match, "a.jpg" also becomes "a.jpg_110x110.jpg".
			if(m.find()) { // 判断有没有大小信息
				url = m.replaceAll(strSize);
			} else { // 无大小信息
				url += strSize;
			}
		}
		return url;
	}

	/**
	 * 处理包含图片大小信息的淘宝地址，统一转换如110*110的地址<br>
	 * 其余地址一律不处理。例如item.taobao.<br>
	 *
	 * 再加上如果是webp，则返回webp的地址
	 * @param originUrl String 商品图片地址
	 * @return 表商品图片地址
	 */
	public static String picUrlProcessXz(String originUrl, int reqestSize) {
		// Webp addresses skip resizing, and the requested size is ignored.
		if (hasWebpUrl(originUrl)) {
			return getWebpPicUrl(originUrl);
		}
		else{
			return changeURLToSize(originUrl, reqestSize, XZ);
		}
	}

	/**
	 * 处理包含图片大小信息的淘宝地址，统一转换如110*110的地址<br>
	 * 其余地址一律不处理。例如item.taobao.<br>
	 *
	 * 再加上如果是webp，则返回webp的地址
	 * @param originUrl String 商品图片地址
	 * @return 表商品图片地址
	 */
	public static String picUrlProcessXc(String originUrl, int reqestSize) {
		if (hasWebpUrl(originUrl)) {
			return getWebpPicUrl(originUrl);
		}
		else{
			return changeURLToSize(originUrl, reqestSize, XC);
		}
	}

	public static boolean hasWebpUrl(String url) {
		boolean bWebp = false;

		if(null == url) {
			TaoLog.Loge("WEBP", "url is empty, sure?");
		}
		else {
			url.toLowerCase();

			// True when ".webp" occurs anywhere in the address, not only at its end.
			if(-1 != url.lastIndexOf(".webp"))
				bWebp = true;
		}

		return bWebp;
	}

	public static String getWebpPicUrl(String url) {
		if(null == url) {
			TaoLog.Loge("WEBP", "url is empty, sure?");
			url = "";
		}
		else {
			url.toLowerCase();
			// Only addresses containing "taobao" with a '|' somewhere before the last ".webp" are
			// cut, keeping the part before that '|'; others come back unchanged, and null comes
			// back as an empty string.
			if(-1 != url.indexOf("taobao")){
				int i_webp = url.lastIndexOf(".webp");
				if(-1 == i_webp) {
					TaoLog.Logv("WEBP", "Can not find the webp info. url is " + url);
				}
				else {
					int i_separator = url.lastIndexOf("|", i_webp);
					if(-1 == i_separator) {
						TaoLog.Loge("WEBP", "Can not find the separator. url is " + url);
					}
					else {
						try
						{
							url = url.substring(0, i_separator);
						}
						catch(IndexOutOfBoundsException e) {
							TaoLog.Loge("WEBP", "Webp not support. Url format is error. url is " + url);
							url = "";
						}
					}
				}
			}
		}
		return url;
	}

	/**
	 * Parts of a sized image address as split by parseImageUrl and joined by fullURL: base, width,
	 * height, mode letters and an extension that includes its dot.
	 */
	public static  class  ImageUrlInfo
	{
		public String baseurl;
		public int width;
		public int height;
		public String quality;
		public String cj="";
		public String ext;
	}

	/**
	 * Reads base_WxH.ext from the right: the last '.', then the last 'x' before it, then the last
	 * '_' before that 'x', with digits read up to the first non-digit. For "a.jpg_120x90.jpg" it
	 * gives base "a.jpg", width 120, height 90 and ext ".jpg". It returns null when any mark is
	 * missing or either number is zero or absent; "a.jpg_120x90xz.jpg" yields null because its
	 * last 'x' is followed by 'z'.
	 */
	public static ImageUrlInfo parseImageUrl(String url)
	{
		ImageUrlInfo ii = new ImageUrlInfo() ;

		int posExt = url.lastIndexOf('.');

		if(posExt < 0)
			return null;

		ii.ext = url.substring(posExt);

		int posQuality = url.lastIndexOf('x',posExt-1);

		if(posQuality < 0)
			return null ;

		int idx = posQuality+1;

		int t; // 临时变量

		int qt=0; // 高度值

		while(idx < posExt) {
			char ch = url.charAt(idx);
			if( ch >= '0' && ch <= '9')
			{
				qt*=10;
				qt+= ch-'0';
			}
			else
			{
				break;
			}
			idx++;
		}

		if(qt<=0)
			return null;

		posQuality = url.lastIndexOf('_',posQuality-1);

		if(posQuality < 0 )
			return null;

		ii.baseurl = url.substring(0,posQuality);

		idx = posQuality+1;

		// Mode letters are never read from the address, so a rebuilt address carries none.
		ii.cj = "";

		t = 0;

		while(idx < posExt) {
			char ch = url.charAt(idx);
			if( ch >= '0' && ch <= '9')
			{
				t*=10;
				t+= ch-'0';
			}
			else
			{
				break;
			}
			idx++;
		}
		if(t<=0)
			return null;
		ii.width = t;
		ii.height = qt;
		return ii ;
	}

	public static String changeURLToSize(String url,int pixel,int sizeMode){
		// A pixel value of -1 leaves the address untouched.
		if(-1 != pixel )
		{
			if(url != null && url.indexOf("taobao") != -1)
			{
				url = url.replace(" ", ""); // 去除空格

				ImageUrlInfo ii = parseImageUrl(url);
				// An unparsed address keeps its whole text as the base, so "a.jpg" with 60 and XZ
				// becomes "a.jpg_60x60xz.jpg".
				if(ii == null)
				{
					ii = new ImageUrlInfo();
					if(url.lastIndexOf('.') < 0)
						return url ; // not a url
					ii.ext = ".jpg";
					ii.baseurl = url;
					ii.width = pixel;
					ii.height = pixel;
					if(sizeMode == XZ)
						ii.cj = "xz";
					else if(sizeMode == XC)
						ii.cj = "xc";
					else
						ii.cj = "";
				}
				else
				{
					// A parsed address keeps its base and extension and gets a square size;
					// sizeMode has no effect here.
					ii.width = pixel;
					ii.height = pixel;
				}
				url = fullURL(ii);
			}
		}
		return url;
	}

	public static String fullURL(ImageUrlInfo ii){
		if(ii.cj == null) ii.cj = "";
		String t = ii.baseurl+"_"+ii.width+"x"+ii.height+ii.cj+ii.ext;
		return t;
	}

}
