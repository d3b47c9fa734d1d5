package unnamed;

/**
 * 字符串工具
 */
public class StringUtils3 {

    /**
     * null或长度为0时为空
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * null、空白或服务端返回的"null"文本
     */
    public static boolean isNull(String str) {
        // For example, " NULL " counts as null, but "nil" does not.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }
}
