/*
 * Null-safe checks: a null or zero-length string, or a null or empty list, counts as empty. A
 * string holding only a space is not empty.
 */
package unnamed;

import java.util.List;

/**
 * 判空工具
 */
public class CommonUtils2 {

    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }
}
