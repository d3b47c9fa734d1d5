/*
 * Both methods delegate to java.util.Base64: the basic encoder for output and the lenient MIME
 * decoder for input.
 */
package android.taobao.util;

/**
 * Base64编解码(不换行)
 */
public class Base64 {

    public static byte[] encodeBase64(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }

    /**
     * 忽略换行等非Base64字符
     */
    public static byte[] decodeBase64(byte[] data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
