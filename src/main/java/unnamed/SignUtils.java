/*
 * MD5 helpers that produce hex strings. signgbk and signutf8 hash text in the named encoding and
 * return lowercase hex, while sign hashes sorted key/value pairs wrapped in a secret and returns
 * uppercase hex. Any digest or encoding exception is rethrown as a RuntimeException.
 */
package unnamed;

import java.security.MessageDigest;
import java.util.Iterator;
import java.util.TreeMap;

public class SignUtils {
    public static String signgbk(String text) {
        String sigString = null;
        // Null text yields null rather than a hash; signutf8 follows the same rule.
        if (text != null) {
            try {
                String str = toHex(MessageDigest.getInstance("MD5").digest(
                		text.getBytes("gbk")));
                sigString = str.toLowerCase();
            } catch (Exception e) {
                throw new RuntimeException("sign error !");
            }
        }
        return sigString;
    }

    public static String signutf8(String text) {
        String sigString = null;
        if (text != null) {
            try {
                String str = toHex(MessageDigest.getInstance("MD5").digest(
                		text.getBytes("utf-8")));
                sigString = str.toLowerCase();
            } catch (Exception e) {
                throw new RuntimeException("sign error !");
            }
        }
        return sigString;
    }    
    
    
    public static String sign(TreeMap<String, String> exe, String secret) {
        String result = null;
        if (exe != null) {
            // A TreeMap iterates in ascending key order, so {b=2, a=1} with secret "s" hashes
            // "sa1b2s". A null map returns null, and the secret must be non-null for the
            // StringBuffer constructor.
            Iterator<String> iter = exe.keySet().iterator();

            StringBuffer query = new StringBuffer(secret);
            while (iter.hasNext()) {
                String name = iter.next();
                query.append(name).append(exe.get(name));
            }
            query.append(secret);
            try {
                result = toHex(MessageDigest.getInstance("MD5").digest(
                        query.toString().getBytes("utf-8")));
            } catch (Exception e) {
                throw new RuntimeException("sign error !");
            }
        }
        return result;
    }

    private static String toHex(byte[] bytes) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff maps signed bytes to 0-255, and single digits are zero-padded so
            // each byte gives two characters; e.g. 0x0A becomes "0a" and then "0A" after
            // uppercasing.
            String data = Integer.toHexString(bytes[i] & 0xff);
            if (data.length() == 1) {
                buf.append("0").append(data);
            } else {
                buf.append(data);
            }
        }
        return buf.toString().toUpperCase();
    }

}
