/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. The key is the first 16
 * characters of a digest of the second argument, and the same bytes serve as the IV. encrypt
 * encodes the cipher bytes with CryptTools.safeToBase64, and decrypt reverses this with
 * CryptTools.safeFromBase64, so a value only decrypts when both calls get the same second
 * argument.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil
{
    public static String encrypt(String seed, String cleartext)
    {
        // Keeping 16 characters gives 16 bytes under the default charset, the size AES-128 needs
        // for both the key and the IV built from it below.
        String key=DigestUtil.digest(cleartext, "").substring(0,16);
        String result="";
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(key.getBytes()));
            byte[] result2 = cipher.doFinal(seed.toString().getBytes("UTF-8"));
            result=CryptTools.safeToBase64(result2,8);
        }
        catch (Exception e)
        {
            // A failure inside the block returns the encoding of a fixed marker string instead of
            // throwing.
            result=CryptTools.safeToBase64("I'm wrong!".getBytes(),8);
        }
        return result;
    }

    public static String decrypt(String seed, String value)
    {
        String key=DigestUtil.digest(value, "").substring(0,16);
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
        String finalresult = null;
        byte[] result;
        try
        {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(key.getBytes()));
            result = cipher.doFinal(CryptTools.safeFromBase64(seed));
            finalresult = new String(result, "UTF-8");
        }
        catch (Exception exception)
        {
        }
        // Stays null when decoding, decryption or the padding check fails, because the empty catch
        // never assigns it.
        return finalresult;
    }
}
