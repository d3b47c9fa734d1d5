/*
 * Converts between a non-negative long id and a base-62 short code, and back again.
 */
package unnamed;

/**
 * 短链接中数字 id 与短码的互转：62 进制，字符依次为 0-9、a-z、A-Z
 */
public class ShortCodeCodec {
    /**
     * A character's index in this string is its digit value, so the order must not change or
     * existing codes would decode to different ids.
     */
    private static final String DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static String encode(long id) {
        // Handled on its own because the loop below would emit nothing for zero; a negative id
        // also skips the loop and yields an empty string.
        if (id == 0) {
            return "0";
        }
        StringBuilder builder = new StringBuilder();
        while (id > 0) {
            builder.append(DIGITS.charAt((int) (id % 62)));
            id /= 62;
        }
        // Digits are produced least significant first, so they are reversed here: 62 gives '0' and
        // then '1', which reverses to "10".
        return builder.reverse().toString();
    }

    /**
     * 含非法字符时抛出 IllegalArgumentException
     */
    public static long decode(String code) {
        long id = 0;
        for (int i = 0; i < code.length(); i++) {
            int digit = DIGITS.indexOf(code.charAt(i));
            if (digit < 0) {
                throw new IllegalArgumentException("invalid short code: " + code);
            }
            // Horner step: decoding "10" gives 0*62+1 = 1, then 1*62+0 = 62. An empty code returns
            // 0.
            id = id * 62 + digit;
        }
        return id;
    }
}
