/*
 * Parses the numeric property id from a property string, returning 0 instead of throwing.
 */
package unnamed;

/**
 * 商品属性串工具
 */
class PropUtils {

    /**
     * "pid:vid"形式的属性取pid的数值，无法解析时为0
     */
    static int extractPropId(String prop) {
        if (prop == null) {
            return 0;
        }
        int end = prop.indexOf(':');
        try {
            // For ' 20000:3275069' the text before the colon is trimmed and parsed to 20000; with
            // no colon the whole string is parsed; 'a:b' or a value beyond int range gives 0.
            return Integer.parseInt((end >= 0 ? prop.substring(0, end) : prop).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
