package unnamed;

/**
 * 字符串判断
 */
public class StringUtils2 {

    public static boolean checkNullOrEmpty(String str) {
        // Whitespace counts as content, so " " is not empty.
        return str == null || str.length() == 0;
    }
}
