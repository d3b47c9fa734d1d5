package unnamed;

import android.util.Base64;

/**
 * Base64 编码，flags 同 android.util.Base64
 */
public class Base64Codec {

    /**
     * Thin static wrapper that forwards to android.util.Base64.encode unchanged.
     */
    public static byte[] encode(byte[] input, int flags) {
        return Base64.encode(input, flags);
    }
}
