/*
 * Masking each nibble with 0xf keeps negative bytes correct, so -1 becomes "ff", and the output is
 * twice the input length.
 */
package android.taobao.util;

/**
 * 字节与十六进制字符串的转换
 */
public class HexUtil {

    /**
     * 小写十六进制，每字节两位
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
