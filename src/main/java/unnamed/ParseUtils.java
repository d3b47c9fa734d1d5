/*
 * Lenient parsing helpers that return the caller's default instead of throwing, plus list joining
 * and price parsing. Each number parser swallows any exception from its valueOf call.
 */
package unnamed;

import java.util.List;

public class ParseUtils {

    public static int asInt(String value, int def) {
        if (!isEmpty(value)) {
            try {
                // Only whole numbers parse; "12.5" or "abc" leave def unchanged.
                def = Integer.valueOf(value);
            } catch (Exception e) {
            }
        }
        return def;
    }

    private static boolean isEmpty(String value) {
        return TextUtils2.isEmpty(value);
    }

    public static long asLong(String value, long def) {
        if (!isEmpty(value)) {
            try {
                def = Long.valueOf(value);
            } catch (Exception e) {
            }
        }
        return def;
    }

    public static double asDouble(String value, double def) {
        if (!isEmpty(value)) {
            try {
                def = Double.valueOf(value);
            } catch (Exception e) {
            }
        }
        return def;
    }


    public static float asFloat(String value, float def) {
        // There is no empty check here, so null or empty input still ends in the default through
        // the caught exception.
        try {
            def = Float.valueOf(value);
        } catch (Exception e) {
        }
        return def;
    }


    public static String asString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }


    public static String join(List<String> values, String symbol) {
        if (values == null || values.size() == 0) {
            return "";
        }

        StringBuilder buffer = new StringBuilder();
        for (String str : values) {
            // Each item is prefixed with the separator and the first one is cut off: [a,b] with
            // "," builds ",a,b" and returns "a,b".
            buffer.append(symbol).append(str);
        }
        return buffer.substring(symbol.length());
    }

    /**
     * 计算单品价格，如果截取解析失败均返回0
     *
     * @param strPrice 价格信息
     * @return 返回解析为double型的价格数据
     */
    public static double convertPrice(String strPrice) {
        double price;
        try {
            price = Double.parseDouble(strPrice);
        } catch (Exception e) {
            try {
                // Range text falls back to its lower bound: "12.5-20" fails the first parse and
                // yields 12.5. Null or unparseable text gives 0.
                price = Double.parseDouble(strPrice.split("-")[0]);
            } catch (Exception orze) {
                price = 0;
            }
        }
        return price;
    }



}
