/*
 * Rewrites image URLs to ask for a particular size or format. changeURLToSize sends any URL
 * containing ".webp" to getWebpPicUrl, which picks one side of a "|" separator. Other URLs go to
 * the size path, but only when they contain "taobao" and both sizes differ from -1. On that path
 * parseImageUrl splits off an existing "_WxH.ext" suffix, and composeImgURL rebuilds the URL with
 * the new width and height.
 */
package android.taobao.util;

import com.taobao.tao.imagepool.utility.BitmapHelperFactory;

public class TaoPicUrlProcesser {
    private static final String ISTAOBAOCDNPIC = "taobao";

    /**
     * A null URL skips the webp branch, and changeURLToSizeInner then returns it unchanged as
     * null.
     */
    public static String changeURLToSize(String baseurl, int width, int height) {
        if (hasWebpUrl(baseurl)) {
            return getWebpPicUrl(baseurl);
        } else {
            return changeURLToSizeInner(baseurl, width, height);
        }
    }

    private static String changeURLToSizeInner(String baseurl, int width,
            int height) {
        if ((-1 == width) || (height == -1) || (baseurl == null)
                || (baseurl.indexOf(ISTAOBAOCDNPIC)) == -1) {
            // 参数不合法或者不是taobao的图片
            return baseurl;
        }

        ImageUrlInfo url = parseImageUrl(baseurl);

        // The URL has no parsable "_WxH" suffix, so the size is appended after the whole URL with
        // ".jpg": "a.taobao.com/p.png" at 100x80 gives "a.taobao.com/p.png_100x80.jpg".
        if (null == url) {
            url = new ImageUrlInfo();

            // 寻找后缀
            if (baseurl.lastIndexOf('.') < 0) {
                // 后缀都没有，当成图片必然有问题
                return baseurl;
            }

            url.ext = ".jpg";// 默认是jpg;
            url.baseurl = baseurl;
            url.width = width;
            url.height = height;

        } else {
            url.width = width;
            url.height = height;
        }

        return composeImgURL(url);
    }

    private static String composeImgURL(ImageUrlInfo imurl) {
        return imurl.baseurl + "_" + imurl.width + "x" + imurl.height
                + imurl.ext;
    }

    /**
     * Scans backwards for the last '.', then the last 'x' before it, then the last '_' before
     * that. Characters between them must all be digits, or null is returned. For
     * "t.taobao.com/a.jpg_60x60.jpg" the result is baseurl "t.taobao.com/a.jpg", width 60, height
     * 60 and ext ".jpg".
     */
    private static ImageUrlInfo parseImageUrl(String baseurl) {
        ImageUrlInfo ret = new ImageUrlInfo();

        int iextIndex = baseurl.lastIndexOf('.');

        if (iextIndex < 0) {
            // 后缀都没有，当成图片必然有问题
            return null;
        }

        ret.ext = baseurl.substring(iextIndex);

        int iheightIndex = baseurl.lastIndexOf('x', iextIndex - 1);
        if (iheightIndex < 0) {
            return null;
        }

        int height = 0;
        char ch = 0;
        // An empty digit run, as in "_x.jpg", leaves the value at 0 rather than failing.
        for (int i = iheightIndex + 1; i < iextIndex; ++i) {
            ch = baseurl.charAt(i);
            if ((ch < '0') || (ch > '9')) {
                return null;
            }

            height = height * 10 + (ch - '0');
        }

        int iwidthIndex = baseurl.lastIndexOf('_', iheightIndex - 1);
        if (iwidthIndex < 0) {
            return null;
        }

        ret.baseurl = baseurl.substring(0, iwidthIndex);

        // compute width
        int width = 0;
        ch = 0;
        for (int i = iwidthIndex + 1; i < iheightIndex; ++i) {
            ch = baseurl.charAt(i);
            if ((ch < '0') || (ch > '9')) {
                return null;
            }

            width = width * 10 + (ch - '0');
        }

        ret.width = width;
        ret.height = height;

        return ret;
    }

    /**
     * Holds one URL split into the part before "_", the two dimensions and the extension starting
     * at '.'. composeImgURL joins these fields back together.
     */
    static class ImageUrlInfo {
        String baseurl;
        int width;
        int height;
        String ext;
    }

    private static final String PicSeparator = "|";

    private static boolean hasWebpUrl(String url) {
        boolean res = false;
        if (url == null) {
            TaoLog.Loge("WEBP", "url is empty, sure?");
        } else {
            url.toLowerCase();
            if (-1 != url.indexOf(".webp")) {
                res = true;
            }
        }

        return res;
    }

    /**
     * Returns "" for null. A URL without "taobao" comes back unchanged.
     */
    private static String getWebpPicUrl(String url) {
        if (url == null) {
            TaoLog.Loge("WEBP", "url is empty, sure?");
            return "";
        }

        String res = url;
        url.toLowerCase();
        if (url.indexOf(ISTAOBAOCDNPIC) != -1) {
            String picEnd = ".webp";
            int webp = url.indexOf(picEnd);
            if (-1 == webp) {
                TaoLog.Logv("WEBP", "Can not find the webp info. " + "url is " + url);
            } else {
                // The "|" is searched backwards from the first ".webp", so the webp address is the
                // text just after the last separator before it.
                int pics = url.lastIndexOf(PicSeparator, webp);
                if (-1 == pics) {
                    TaoLog.Loge("WEBP", "Can not find the separator. "
                            + "url is " + url);
                } else {
                    // For "x.taobao.com/a.jpg|x.taobao.com/a.webp", the supported branch returns
                    // "x.taobao.com/a.webp". Otherwise the text before the separator,
                    // "x.taobao.com/a.jpg", is returned.
                    if (BitmapHelperFactory.isSupport(null, "a.webp")) {
                        try {
                            res = url.substring(pics + 1, webp + picEnd.length());
                        } catch (IndexOutOfBoundsException e) {
                            TaoLog.Loge("WEBP", "Url format is error. " + "url is " + url);
                            res = "";
                        }
                    } else {
                        try {
                            res = url.substring(0, pics);
                        } catch (IndexOutOfBoundsException e) {
                            TaoLog.Loge("WEBP", "Webp not support. Url format is error. " + "url is " + url);
                            res = "";
                        }
                    }
                }
            }
        }
        return res;
    }
}
