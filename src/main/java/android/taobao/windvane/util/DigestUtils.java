/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lowercase hex characters, or returns null for
 * null input or any error.
 */
package android.taobao.windvane.util;

import java.security.MessageDigest;

/**
 * 摘要工具
 */
public class DigestUtils {

    /**
     * utf-8字节md5的小写十六进制；失败返回null
     */
    public static String md5ToHex(String str) {
        if (str == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("utf-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // High nibble first. Masking with 0xf drops the sign extension, so byte -1 becomes
                // ff.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
