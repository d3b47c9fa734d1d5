package unnamed;

/**
 * 字符串判断
 */
public class StringUtil3 {

    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            // Uses Character.isWhitespace, so a no-break space counts as content.
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * 含有非空白字符
     */
    public static boolean hasText(String str) {
        // For example, "  " has content but no text.
        return isNotBlank(str);
    }

    /**
     * 长度大于0，空白也算内容
     */
    public static boolean hasContent(String str) {
        return isNotEmpty(str);
    }
}
