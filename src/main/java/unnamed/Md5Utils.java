/*
 * Hashes strings to lowercase hex MD5, extracts a file name from a URL path, and computes a file's
 * CRC32 as decimal text.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.zip.CRC32;

/**
 * md5与crc32工具
 */
public class Md5Utils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String getMD5Value(String value) {
        if (value == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Uses UTF-8 bytes, so the same text gives the same hash regardless of the platform's
            // default charset.
            byte[] bytes = digest.digest(value.getBytes("UTF-8"));
            char[] chars = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // The mask drops the sign bits that a negative byte keeps after the shift; byte
                // 0xA3 gives "a" and then "3".
                chars[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
                chars[i * 2 + 1] = HEX[bytes[i] & 0xf];
            }
            return new String(chars);
        } catch (Exception e) {
            // Any failure yields null, the same as a null input.
            return null;
        }
    }

    /**
     * 以url的md5作文件名
     */
    public static String getMD5FileName(String url) {
        return getMD5Value(url);
    }

    /**
     * url路径的最后一段，不含参数
     */
    public static String getFileName(String url) {
        if (url == null) {
            return null;
        }
        int end = url.indexOf('?');
        // The query is cut first, so "/a/b.png?x=1/y" gives "b.png", not "y".
        String path = end >= 0 ? url.substring(0, end) : url;
        // With no slash the whole path comes back; a trailing slash gives an empty string.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String getCRC32(File file) {
        CRC32 crc = new CRC32();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 at end of file, which ends the loop.
            while ((len = in.read(buffer)) > 0) {
                crc.update(buffer, 0, len);
            }
        } catch (IOException e) {
            // Any read failure, including a missing file, gives an empty string instead of a
            // checksum.
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        // getValue is the unsigned 32-bit CRC, so the text is never negative.
        return String.valueOf(crc.getValue());
    }
}
