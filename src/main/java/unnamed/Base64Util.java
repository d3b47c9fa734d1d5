package unnamed;

import android.util.Base64;

/**
 * Base64 解码，flags 同 android.util.Base64
 */
public class Base64Util {

    /**
     * Thin static wrappers that forward byte-array and string input to android.util.Base64.decode
     * unchanged.
     */
    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }

    public static byte[] decode(String input, int flags) {
        return Base64.decode(input, flags);
    }
}
