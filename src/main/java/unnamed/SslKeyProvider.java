/*
 * Contract for supplying the SSL public key, storing a root certificate and reporting an SSL mode
 * as an int.
 */
package unnamed;

import anetwork.channel.aidl.ssl.ParcelableSslPublickey;

public interface SslKeyProvider {

    ParcelableSslPublickey getPublicKey();

    int putCertificate(byte[] rootCertificate, int dataLen);

    int sslMode();

}
