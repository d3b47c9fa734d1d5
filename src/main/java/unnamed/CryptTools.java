/*
 * Base64 wrappers over android.util.Base64. Encoding uses the caller's flags, while decoding
 * always uses the URL-safe alphabet.
 */
package unnamed;

import android.util.Base64;

/**
 * Base64 编解码，解码按 URL 安全字母表
 */
public class CryptTools {

    public static String safeToBase64(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }

    public static byte[] safeFromBase64(String data) {
        return Base64.decode(data, Base64.URL_SAFE);
    }
}
