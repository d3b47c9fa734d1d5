/*
 * Static helpers that forward string and image-URL calls to utility classes, plus an MD5 signing
 * routine for request parameters.
 */
package android.taobao.common;

import android.taobao.util.ImageUrlHelper;
import android.taobao.util.StringUtils;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 常用工具方法
 */
public class TaoToolBox {

    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }

    public static String picUrlProcess(String imageUrl, int res) {
        return ImageUrlHelper.picUrlProcess(imageUrl, res);
    }

    public static ImageUrlHelper.ImageUrlInfo parseImageUrl(String url) {
        return ImageUrlHelper.parseImageUrl(url);
    }

    /**
     * md5加签：secret + 按key排序的key、value + secret，结果为大写十六进制；失败返回null
     */
    public static String sign(Map<String, String> params, String secret) {
        // A null secret is treated as empty at both ends.
        StringBuilder sb = new StringBuilder(secret == null ? "" : secret);
        // The TreeMap orders pairs by key, so the signature does not depend on the caller's map
        // order. For {b=2, a=1} and secret s, the digest input is sa1b2s. A null params map throws
        // here.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                sb.append(entry.getKey()).append(entry.getValue());
            }
        }
        if (secret != null) {
            sb.append(secret);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("utf-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0–255 keeps negative bytes from sign-extending, and %02X pads to two
                // digits, so the result is always 32 upper-case hex characters.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Reached only if MD5 or UTF-8 is unavailable, so callers must handle null.
            return null;
        }
    }
}
