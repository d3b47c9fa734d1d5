/*
 * Both public methods go through doFinal, which builds a new cipher on each call. Any exception,
 * including one from a null key, becomes a logged null result.
 */
package android.taobao.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES(ECB/PKCS5Padding)加解密，密钥不足24字节时循环补足，超出时截取；失败返回null
 */
public class DESede {
    private static final String ALGORITHM = "DESede";

    private static SecretKeySpec key(byte[] keybytes) {
        byte[] k = new byte[24];
        for (int i = 0; i < k.length; i++) {
            // Indexing modulo the key length repeats short keys: 16 bytes fill positions 16 to 23
            // with bytes 0 to 7. Keys longer than 24 bytes lose their tail.
            k[i] = keybytes.length == 0 ? 0 : keybytes[i % keybytes.length];
        }
        return new SecretKeySpec(k, ALGORITHM);
    }

    private static byte[] doFinal(int mode, byte[] keybytes, byte[] src) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM + "/ECB/PKCS5Padding");
            cipher.init(mode, key(keybytes));
            return cipher.doFinal(src);
        } catch (Exception e) {
            TaoLog.Loge("DESede", "doFinal:" + e);
            return null;
        }
    }

    public static byte[] encryptMode(byte[] keybytes, byte[] src) {
        return doFinal(Cipher.ENCRYPT_MODE, keybytes, src);
    }

    public static byte[] decryptMode(byte[] keybytes, byte[] src) {
        return doFinal(Cipher.DECRYPT_MODE, keybytes, src);
    }
}
