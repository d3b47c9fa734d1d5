/*
 * Makes a single left-to-right pass. At each '&', the text up to the next ';' is handed to decode.
 * A null answer keeps the '&' as it is and resumes at the next character.
 */
package android.taobao.util;

/**
 * HTML转义字符的还原
 */
public class StringEscapeUtil {
    private static final String[][] ENTITIES = { { "lt", "<" }, { "gt", ">" }, { "amp", "&" },
            { "quot", "\"" }, { "apos", "'" }, { "nbsp", " " } };

    /**
     * 还原命名实体(&amp;lt;等)和数字实体(&amp;#39;、&amp;#x27;)，无法识别的原样保留；null返回null
     */
    public static String unescapeHtml(String str) {
        if (str == null || str.indexOf('&') < 0) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str.length());
        int i = 0;
        while (i < str.length()) {
            char c = str.charAt(i);
            int end = c == '&' ? str.indexOf(';', i) : -1;
            // An entity needs a non-empty name and its ';' within 10 characters of the '&'.
            // "&amp;" spans 4, while "&;" stays literal.
            String decoded = end > i + 1 && end - i <= 10 ? decode(str.substring(i + 1, end)) : null;
            if (decoded != null) {
                sb.append(decoded);
                i = end + 1;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private static String decode(String name) {
        if (name.charAt(0) == '#') {
            try {
                boolean hex = name.length() > 1 && (name.charAt(1) == 'x' || name.charAt(1) == 'X');
                // "#x27" parses "27" as hex, which gives 39 and the apostrophe. Bad digits or
                // invalid code points throw IllegalArgumentException and yield null.
                int code = Integer.parseInt(name.substring(hex ? 2 : 1), hex ? 16 : 10);
                return new String(Character.toChars(code));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        for (String[] entity : ENTITIES) {
            // Names match case-sensitively, so "&LT;" stays unchanged.
            if (entity[0].equals(name)) {
                return entity[1];
            }
        }
        return null;
    }
}
