/*
 * Checks that RSAUtil encryption is randomized but reversible: with Bouncy Castle registered as a
 * provider, it makes a fresh RSA key pair of RSAUtil.KEY_SIZE bits, encrypts one password twice
 * with the public key, and then decrypts with the private key.
 */
package android.taobao.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.util.Arrays;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;

public class RSAUtilTest {

    @Test
    public void aPasswordIsPaddedSoEachEncryptionDiffersAndDecryptsBack() throws Exception {
        Security.addProvider(new BouncyCastleProvider());
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(RSAUtil.KEY_SIZE);
        KeyPair pair = generator.generateKeyPair();
        byte[] password = "secret".getBytes();
        byte[] first = RSAUtil.encrypt(pair.getPublic(), password);
        // Equal input giving different ciphertexts shows the encryption is not deterministic,
        // since plain unpadded RSA would give the same bytes both times.
        assertFalse(Arrays.equals(first, RSAUtil.encrypt(pair.getPublic(), password)));
        assertArrayEquals(password, RSAUtil.decrypt(pair.getPrivate(), first));
    }
}
