package unnamed;

import java.security.MessageDigest;

public class DigestUtil {

    private static final char HEX_DIGITS[] = {};

    public static String digestSized(String str, int size) {
        String s = "";
        if (size == 0)
            s = digest(str, "");
        else
        if (size == 1)
        {
            String s2 = digest(str, "");
            if (s2.length() == 32)
                s = s2.substring(8, 24);
        }
        return s;
    }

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
        int i = bytes.length;
        char res[] = new char[i * 2];
        for (int j = 0; j < i; j++) {
            res[j * 2] = HEX_DIGITS[bytes[j] >> 4 & 0xf];
            res[j * 2 + 1] = HEX_DIGITS[bytes[j] & 0xf];
        }
        return new String(res);
    }

    public static byte[] digestBytes(String s, String s1) {
        byte abyte0[] = null;
        try {
            if ("MD2\u3001MD5\u3001SHA1\u3001SHA256\u3001SHA384\u3001SHA512".contains(s1)) {
                MessageDigest messagedigest = MessageDigest.getInstance(s1);
                messagedigest.reset();
                messagedigest.update(s.getBytes("UTF-8"));
                abyte0 = messagedigest.digest();
            } else {
                System.out.println((new StringBuilder()).append("not support ").append(s1).toString());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return abyte0;
    }
}
