/*
 * Converts a hex string into bytes, two characters per byte; a pair above 7f wraps to a negative
 * byte ("ff" gives -1), and a non-hex pair makes parseInt throw.
 */
package unnamed;

/**
 * 十六进制字符串与字节的转换
 */
public class HexUtils {

    /**
     * "0a1B"得到{0x0a, 0x1b}；长度为奇数时末位的半个字节不计
     */
    public static byte[] hexStringToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
