package unnamed;

/**
 * 分享文字的工具：按微博的计数方式（非 ASCII 字符算 2，ASCII 算 1）计算与截断
 */
public class ShareUtils {

    public static int weiboStringLen(String text) {
        if (text == null) {
            return 0;
        }
        int len = 0;
        for (int i = 0; i < text.length(); i++) {
            len += text.charAt(i) < 128 ? 1 : 2;
        }
        return len;
    }

    /**
     * 取计数不超过 maxLen 的最长前缀
     */
    public static String cutWeiboString(String text, int maxLen) {
        if (text == null) {
            return null;
        }
        int len = 0;
        for (int i = 0; i < text.length(); i++) {
            len += text.charAt(i) < 128 ? 1 : 2;
            if (len > maxLen) {
                return text.substring(0, i);
            }
        }
        return text;
    }
}
