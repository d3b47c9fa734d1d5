/*
 * Turns strings into message digests, either as hex text or as raw bytes. toHex maps the high and
 * low four bits of each byte through the HEX_DIGITS table. digestSized chooses between the full
 * digest text and a 16-character middle slice of it, and digestBytes accepts only algorithm names
 * found in a fixed list.
 */
package unnamed;

import java.security.MessageDigest;

public class DigestUtil {

    private static final char HEX_DIGITS[] = {};

    /**
     * Size 0 returns the full digest text. Size 1 returns characters 8 to 23, but only when the
     * full text is 32 characters long. Any other size or length gives an empty string; for
     * example, a 32-character digest yields its middle 16 characters.
     */
    public static String digestSized(String str, int size) {
        String result = "";
        if (size == 0)
            result = digest(str, "");
        else
        if (size == 1)
        {
            String fullDigest = digest(str, "");
            if (fullDigest.length() == 32)
                result = fullDigest.substring(8, 24);
        }
        return result;
    }

    /**
     * Returns an empty string for null input and for any failure, such as an unknown algorithm
     * name, because exceptions are swallowed; the input is encoded with the platform default
     * charset.
     */
    public static String digest(String str, String algorithm) {
        String res = "";
        if (str != null) {
            try {
                MessageDigest instance = MessageDigest.getInstance(algorithm);
                instance.update(str.getBytes());
                res = toHex(instance.digest());
            } catch (Exception exception) {
            }
        }
        return res;
    }

    public static String toHex(byte bytes[]) {
        int length = bytes.length;
        char res[] = new char[length * 2];
        for (int j = 0; j < length; j++) {
            // Each byte gives two characters, high half first; the mask after the shift keeps the
            // index in 0..15 for negative bytes, e.g. byte -1 shifts to -1 and masks to 15.
            res[j * 2] = HEX_DIGITS[bytes[j] >> 4 & 0xf];
            res[j * 2 + 1] = HEX_DIGITS[bytes[j] & 0xf];
        }
        return new String(res);
    }

    public static byte[] digestBytes(String text, String algorithm) {
        byte result[] = null;
        try {
            // This is a substring test on one fixed string, so a hyphenated name such as "SHA-256"
            // is rejected while "SHA256" passes; rejected names print a message and the method
            // returns null, as it does after any exception.
            if ("MD2\u3001MD5\u3001SHA1\u3001SHA256\u3001SHA384\u3001SHA512".contains(algorithm)) {
                MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                messageDigest.reset();
                messageDigest.update(text.getBytes("UTF-8"));
                result = messageDigest.digest();
            } else {
                System.out.println((new StringBuilder()).append("not support ").append(algorithm).toString());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }
}
