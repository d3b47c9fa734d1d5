/*
 * Classifies URLs by the path's extension only: the part after the last dot, lowercased. Query and
 * fragment are ignored.
 */
package android.taobao.windvane.util;

import android.net.Uri;

/**
 * 按URL路径的扩展名判断资源类型
 */
public class WVUrlUtil {

    private static String extension(String url) {
        String path = url == null ? null : Uri.parse(url).getPath();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase();
    }

    public static boolean isHtml(String url) {
        String ext = extension(url);
        return ext.equals("html") || ext.equals("htm");
    }

    public static boolean isImg(String url) {
        String ext = extension(url);
        return ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif")
                || ext.equals("webp");
    }

    /**
     * 扩展名对应的mimeType，未知返回null
     */
    public static String getMimeType(String url) {
        String ext = extension(url);
        if (isHtml(url)) {
            return "text/html";
        } else if (ext.equals("js")) {
            return "application/x-javascript";
        } else if (ext.equals("css")) {
            return "text/css";
        } else if (isImg(url)) {
            // jpg maps to image/jpeg; other image extensions pass through, so png gives image/png.
            return "image/" + (ext.equals("jpg") ? "jpeg" : ext);
        }
        return null;
    }
}
