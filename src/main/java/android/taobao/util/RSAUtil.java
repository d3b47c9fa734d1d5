/*
 * Builds RSA public keys from a decimal modulus and exponent through the "BC" provider, and
 * encrypts or decrypts byte arrays with RSA/ECB/PKCS1Padding one block at a time. The text parser
 * stores its last parsed key in the static pubKey, which the hex-returning encrypt(String) reads,
 * so a key must be parsed or assigned before that call. Decryption reads ciphertext in fixed-size
 * chunks and joins the decrypted pieces.
 */
package android.taobao.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {

    public static final int KEY_SIZE = 512;
    /**
     * Shared state that may be null until generateRSAPublicKey(String) succeeds; a failed parse
     * leaves the previous value in place.
     */
    public static RSAPublicKey pubKey;

    public static RSAPublicKey generateRSAPublicKey(BigInteger modulus, BigInteger exponent) throws Exception {
        KeyFactory factory = null;
        try {
            // A missing "BC" provider throws NoSuchProviderException, which is not caught here and
            // propagates unchanged.
            factory = KeyFactory.getInstance("RSA", "BC");

            return (RSAPublicKey) factory.generatePublic(new RSAPublicKeySpec(modulus, exponent));
        } catch (NoSuchAlgorithmException ex) {
            throw new Exception(ex.getMessage());
        }
    }

    public static RSAPublicKey generateRSAPublicKey(String pbkeystr) {
        // Null or empty text returns the cached key as is, which may be null.
        if (null == pbkeystr || pbkeystr.equals("")) {
            return pubKey;
        }
        StringReader strReader = null;
        BufferedReader reader = null;
        strReader = new StringReader(pbkeystr);
        reader = new BufferedReader(strReader);
        try {
            // Expects the modulus on the first line and the exponent on the second, both in base
            // 10; a missing second line gives null and fails in the BigInteger constructor.
            String str = reader.readLine();
            BigInteger modulus = new BigInteger(str);
            String exponentStr = reader.readLine();
            BigInteger exponent = new BigInteger(exponentStr);
            pubKey = generateRSAPublicKey(modulus, exponent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pubKey;
    }

    @Deprecated
    public static String encrypt(String passwd)
            throws Exception {
        // getBytes uses the platform default charset, so the ciphertext depends on that setting.
        byte buf[] = encrypt(pubKey, passwd.getBytes());

        return HexUtil.bytesToHexString(buf);
    }

    /**
     * 公钥加密
     */
    @Deprecated
    public static byte[] encrypt(PublicKey publicKey, byte[] plaintext)
            throws Exception {
        try {
            SecureRandom random = new SecureRandom();
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "BC");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey, random);
            int blockSize = cipher.getBlockSize();

            int outputSize = cipher.getOutputSize(plaintext.length);
            int leavedSize = plaintext.length % blockSize;
            // Rounds the block count up, e.g. 120 bytes with blockSize 53 gives remainder 14 and 3
            // blocks; each block's ciphertext is written at offset i * outputSize.
            int blocksSize = leavedSize != 0 ? plaintext.length / blockSize + 1
                    : plaintext.length / blockSize;
            byte[] raw = new byte[outputSize * blocksSize];

            // Empty plaintext gives 0 blocks, so the loop is skipped and an empty array comes
            // back.
            for (int i = 0; plaintext.length - i * blockSize > 0; i++) {
                if (plaintext.length - i * blockSize > blockSize) {
                    cipher.doFinal(plaintext, i * blockSize, blockSize,
                            raw, i * outputSize);
                } else {
                    cipher.doFinal(plaintext, i * blockSize,
                            plaintext.length - i * blockSize, raw, i * outputSize);
                }
            }
            return raw;
        } catch (Exception e) {
            // Rewrapping keeps only the message, dropping the original exception type and cause.
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 解密算法
     */
    @Deprecated
    public static byte[] decrypt(PrivateKey privateKey, byte[] raw)
            throws Exception {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "BC");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);

            int blockSize = cipher.getBlockSize();

            ByteArrayOutputStream bout = new ByteArrayOutputStream(64);

            // Reads raw in chunks of blockSize, which matches encrypt's layout when outputSize
            // there equals this blockSize.
            for (int i = 0; raw.length - i * blockSize > 0; i++) {
                byte[] encryptedBuf = cipher.doFinal(raw, i * blockSize,
                        blockSize);
                bout.write(encryptedBuf);
            }

            return bout.toByteArray();
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

}
