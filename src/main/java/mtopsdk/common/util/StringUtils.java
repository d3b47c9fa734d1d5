/*
 * Blank tests treat null, empty and whitespace-only strings alike, using Character.isWhitespace,
 * and the join helper builds lowercase a$b keys.
 */
package mtopsdk.common.util;

public class StringUtils {

    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /** a与b以$相连并转小写，任一为空则返回null */
    public static String concatStr2LowerCase(String a, String b) {
        if (isBlank(a) || isBlank(b)) {
            return null;
        }
        // Example: "Item.Get" and "1.0" give "item.get$1.0".
        return (a + "$" + b).toLowerCase();
    }
}
