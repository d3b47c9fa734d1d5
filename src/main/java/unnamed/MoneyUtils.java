/*
 * Converts price strings to numbers and does two-decimal money arithmetic on them with BigDecimal,
 * falling back to defaults on empty input.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.Locale;

public class MoneyUtils {

    /**
     * Null, empty or unparsable input gives 0. Surrounding spaces are trimmed, so " 42 " gives 42.
     */
    public static int stringToInt(String price) {
        int value = 0;
        if (price != null && price.length() > 0) {
            try {
                value = Integer.valueOf(price.trim());
            } catch (Exception e) {
            }
        }
        return value;
    }

    public static float stringToFloat(String price) {
        float value = 0.0f;
        if (price != null && price.length() > 0) {
            try {
                value = Float.parseFloat(price);
            } catch (Exception e) {
            }
        }
        return value;
    }

    public static String moneyMultiply(String price, int num) {
        String result;
        if (price == null || price.length() <= 0) {
            result = "0";
        } else {
            // Formatting rounds half up to two places; for example "0.125" times 3 gives "0.38". A
            // non-numeric price throws NumberFormatException.
            result = String.format(Locale.US, "%.2f", new BigDecimal(price).multiply(new BigDecimal(num)));
        }
        return result;
    }

    /**
     * When one side is null or empty, the other side is returned unformatted and may itself be
     * null. "1.1" plus "2" gives "3.10".
     */
    public static String moneyAdd(String price1, String price2) {
        String result;
        if (price1 == null || price1.length() <= 0) {
            result = price2;
        } else if (price2 == null || price2.length() <= 0) {
            result = price1;
        } else {
            result = String.format(Locale.US, "%.2f", new BigDecimal(price1).add(new BigDecimal(price2)));
        }
        return result;
    }
}
