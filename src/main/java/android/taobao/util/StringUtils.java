/*
 * Trimming happens before parsing, so " 42 " gives 42. Null, "4.2" or out-of-range text all fall
 * into the catch and give 0.
 */
package android.taobao.util;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null或长度为0时为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 解析失败时返回0
     */
    public static int parserInt(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 解析失败时返回0
     */
    public static long parserLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
