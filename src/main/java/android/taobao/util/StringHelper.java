/*
 * The digest bytes go through HexUtil, giving 32 lowercase hex characters. If MD5 or the charset
 * is unavailable, the decimal hashCode string is returned instead.
 */
package android.taobao.util;

import java.security.MessageDigest;

/**
 * 字符串签名
 */
public class StringHelper {

    /**
     * utf-8字节的md5，小写十六进制；失败返回原串的hashCode
     */
    public static String signutf8(String str) {
        try {
            return HexUtil.bytesToHexString(MessageDigest.getInstance("MD5").digest(str.getBytes("utf-8")));
        } catch (Exception e) {
            return String.valueOf(str.hashCode());
        }
    }
}
