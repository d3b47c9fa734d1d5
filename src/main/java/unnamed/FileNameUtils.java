/*
 * Static helpers for ids, message parsing and file names: a random non-negative long, splitting a
 * location message into a MessageItem, UTF-8 MD5 hex digests, and taking or testing a file name
 * from a URL.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

import com.alibaba.mobileim.channel.message.MessageItem;

/**
 * 文件名和摘要工具
 */
public class FileNameUtils {

    public static long getUUID() {
        // Masking with Long.MAX_VALUE clears the sign bit, so the result is never negative.
        return UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
    }

    /**
     * 位置消息 "经度,纬度,地址" 拆入消息项
     */
    public static void convertGeoMsg(String content, MessageItem item) {
        // A limit of 3 keeps commas inside the address, so "120.1,30.2,A, B" gives the address "A,
        // B".
        String[] parts = content.split(",", 3);
        if (parts.length < 2) {
            return;
        }
        try {
            item.setLongitude(Double.parseDouble(parts[0].trim()));
            item.setLatitude(Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            return;
        }
        item.setContent(parts.length > 2 ? parts[2] : "");
    }

    /**
     * 字符串UTF-8编码后的MD5，32位小写十六进制
     */
    public static String getMD5Value(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // The & 0xff stops sign extension, so each byte prints as exactly two hex digits.
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 以地址的MD5作本地缓存文件名
     */
    public static String getMD5FileName(String url) {
        return getMD5Value(url);
    }

    /**
     * 地址最后一个"/"之后、"?"之前的部分
     */
    public static String getFileName(String url) {
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        // With no '/', lastIndexOf gives -1 and the whole string is returned; "a/b/c.gif?x=1"
        // gives "c.gif".
        return name.substring(name.lastIndexOf('/') + 1);
    }

    public static boolean isGif(String url) {
        return url != null && getFileName(url).toLowerCase(Locale.US).endsWith(".gif");
    }
}
