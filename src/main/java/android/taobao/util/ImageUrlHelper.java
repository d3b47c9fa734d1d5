/*
 * Rewrites image URLs so that they ask for a given square size, by replacing or appending a "_WxH"
 * suffix before the extension, optionally followed by an "xz" or "xc" crop suffix. URLs that
 * contain ".webp" are cut at a "|" separator instead of being resized. parseImageUrl splits a URL
 * into base, width, height and extension, fullURL joins those parts again, and changeURLToSize
 * uses both. Only URLs containing "taobao" (or, in picUrlProcess, "alicdn") are changed; others
 * are returned as given.
 */
package android.taobao.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUrlHelper {
	
	public static final int NO_CJ = 0;
	public static final int XZ = 1;
	public static final int XC = 2;
	
	/**
	 * Drops everything from the first "|" (unless it is at position 0) and strips spaces. It then
	 * replaces every case-insensitive "_NxN.jpg" match, or appends one if none is found; for
	 * example, "a_60x60.jpg" with res 120 becomes "a_120x120.jpg".
	 */
	public static String picUrlProcess(String imageUrl, int res) {
		String result = imageUrl;
		if (result != null && (result.contains("taobao") || result.contains("alicdn"))) {
			int index = result.indexOf('|');
			if (index > 0) {
				result = result.substring(0, index);
			}
			result = result.replace(" ", "");
			Pattern ptn = Pattern.compile("_\\d+x\\d+\\.jpg",Pattern.CASE_INSENSITIVE);
			Matcher match = ptn.matcher(result);
			String rpl = "_" + res + "x" + res + ".jpg";
			if(match.find())
				result = match.replaceAll(rpl);
			else
				result = result + rpl;
		}
		return result;
	}
	
	/**
	 * A webp URL is only trimmed at its separator, and its size is not changed; any other URL is
	 * resized with the "xz" crop suffix.
	 */
	public static String picUrlProcessXz(String url, int res){
		String imgUrl;
        if (hasWebpUrl(url)){
        	imgUrl = getWebpPicUrl(url);
        }  
        else
  	      imgUrl = changeURLToSize(url, res, XZ);
        return imgUrl;
	}
	
	/**
	 * Works like picUrlProcessXz, but uses the "xc" crop suffix.
	 */
	public static String picUrlProcessXc(String url, int res){
		String imgUrl;
        if (hasWebpUrl(url)){
        	imgUrl = getWebpPicUrl(url);
        } 
        else 
  	      imgUrl = changeURLToSize(url, res, XC);
        return imgUrl;
	}
	
   public static boolean hasWebpUrl(String url) {
		boolean bret = false;
		if (url == null) {
			TaoLog.Loge("WEBP", "url is empty, sure?");
			return bret;
		}
		String sUrlLower = url.toLowerCase();
		// The search is on the lowercased URL, so ".WEBP" also counts, and it may occur anywhere
		// in the URL, not only at the end.
		int iResult = sUrlLower.lastIndexOf(".webp");
		if (-1 != iResult) {
			bret = true;
		}
		return bret;
	}
   
   public static String getWebpPicUrl(String url) {
		String ret = url;

		if (ret == null) {
			TaoLog.Loge("WEBP", "url is empty, sure?");
			return "";
		}

		String sUrlLower = ret.toLowerCase();

		if (ret.indexOf("taobao") != -1) {
			int iWebpInfo = sUrlLower.lastIndexOf(".webp");
			if (-1 == iWebpInfo) {
				TaoLog.Logv("WEBP",
						"Can not find the webp info. url is " + ret);
				return ret;

			}

			// Searches back from the ".webp" position, so the part kept is everything before the
			// last "|" that comes before it; for example, "a.jpg|b.webp" becomes "a.jpg".
			int iReferenceInfo = sUrlLower.lastIndexOf("|", iWebpInfo);
			if (-1 == iReferenceInfo) {
				TaoLog.Loge("WEBP",
						"Can not find the separator. url is " + ret);
				return ret;
			}

			try {
				ret = ret.substring(0, iReferenceInfo);
			} catch (IndexOutOfBoundsException e) {
				TaoLog.Loge("WEBP",
						"Webp not support. Url format is error. url is " + ret);

				ret = "";
			}

		}

		return ret;
	}
   public static class ImageUrlInfo{
	   public String baseurl;
	   public String ext;
	   public String quality;
	   public String cj = ""; //crop suffix, "xz" or "xc"
	   public int height;
	   public int width;
   }
  
   public static ImageUrlInfo parseImageUrl(String url){
	   ImageUrlInfo info = new ImageUrlInfo();
	   // Parses from right to left: the extension starts at the last '.', the height is the digits
	   // after the last 'x' before that point, the base ends at the last '_' before the 'x', and
	   // the width is the digits in between. For example, "p_60x80.jpg" gives base "p", width 60,
	   // height 80 and ext ".jpg". Returns null if any piece is missing or a dimension parses to
	   // zero. The cj field stays empty.
	   int n = url.lastIndexOf('.');
	   if (n < 0){
		   return null;
	   }  
	   info.ext = url.substring(n);
	   int slastxpos = url.lastIndexOf('x', n - 1);
	   int x = slastxpos;
	   if (x < 0){
		   return null;
	   }
	   //parse h
	   int _h = 0;
	   for (int i = x + 1; i < n; ++i){
		   char c = url.charAt(i);
		   if (c >= '0' && c <= '9')
			   _h = _h * 10 + c - '0';
		   else //other char 
		       break;
	   }
	   if (_h <= 0)
		   return null;
	   //parse base    
	   n = url.lastIndexOf('_', x - 1);
	   if (n < 0){
		   return null;
	   }
	   info.baseurl = url.substring(0, n);
	   
	   //parse w
	   int _w = 0;
	   for (int i = n + 1; i < x; ++i){
		   char c = url.charAt(i);
		   if (c >= '0' && c <= '9')
			   _w = _w * 10 + c - '0';
		   else //other char 
		       break;
	   }
	   if (_w <= 0){
		   return null;
	   }
	   info.width = _w;
	   info.height = _h;
	   return info;
   }
   public static String fullURL(ImageUrlInfo info){
	   // A null cj is replaced with "" so that the text "null" is not written into the URL.
	   if (info.cj == null){
		   info.cj = "";
	   }   
	   StringBuilder sb = new StringBuilder();
	   return sb.append(info.baseurl).append("_").append(info.width).append("x")
			   .append(info.height).append(info.cj)
			   .append(info.ext).toString();
   }
	/**
	 * change url to size 
	 * @param url
	 * @param size
	 * @param cjtype
	 * @return
	 */
	public static String changeURLToSize(String url, int size, int cjtype){
		// A size of -1 means the URL is left unchanged.
		if (-1 == size || url == null || url.indexOf("taobao") == -1)
			return url;
		url = url.replace(" ","");
		ImageUrlInfo info = parseImageUrl(url);
		// If parsing fails, the whole URL becomes the base; for example, "p.png" with size 100 and
		// XZ gives "p.png_100x100xz.jpg". A URL with no '.' at all is returned as it is.
		if (info == null){
			info = new ImageUrlInfo();
			int n = url.lastIndexOf('.');
			if (n < 0){
				return url;
			} 
			info.ext = ".jpg";
			info.baseurl  = url;
			info.width  = size;
			info.height = size;
			if (cjtype == XZ)
				info.cj = "xz";
			else if (cjtype == XC)	
				info.cj = "xc";
			else
				info.cj = "";
		  url = fullURL(info);
		} else {
			// A parsed URL keeps its empty cj, so cjtype has no effect here.
			info.height = size;
			info.width = size;
		    url = fullURL(info);
		}
		return url;
	}
   
}
