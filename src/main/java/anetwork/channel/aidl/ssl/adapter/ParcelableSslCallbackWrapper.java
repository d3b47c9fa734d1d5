/*
 * Adapts an SslKeyProvider to ParcelableSslCallback.Stub, forwarding mode, certificate and key
 * requests to the provider and falling back to fixed defaults when none was supplied. Once
 * setSslMode has been called, that mode overrides the provider from then on.
 */
package anetwork.channel.aidl.ssl.adapter;

import anetwork.channel.aidl.ssl.ParcelableSslCallback;
import anetwork.channel.aidl.ssl.ParcelableSslPublickey;

import mtopsdk.common.util.TBSdkLog;

import unnamed.CertificateStatus;
import unnamed.SslKeyProvider;
import unnamed.SslMode;

public class ParcelableSslCallbackWrapper extends ParcelableSslCallback.Stub {
    private SslKeyProvider callback;
    private boolean modeSet = false;
    private int sslMode = SslMode.SSL_NOT_ENCRYPT.intValue();

    public ParcelableSslCallbackWrapper(SslKeyProvider listener) {
        this.callback = listener;
    }

    /**
     * Until setSslMode has been called, asks the provider again on every call and stores the
     * answer, so changes in the provider's value are followed; with no provider the mode is
     * SSL_NOT_ENCRYPT.
     */
    public int getSslMode() {
        if (this.modeSet) {
            return this.sslMode;
        }
        if (this.callback != null) {
            this.sslMode = this.callback.sslMode();
        } else {
            TBSdkLog.i("ANet.ParcelableSslCallbackWrapper", "[The ISslCallback is null.]");
            this.sslMode = SslMode.SSL_NOT_ENCRYPT.intValue();
        }
        return this.sslMode;
    }

    /**
     * Sets the flag that makes getSslMode ignore the provider for the rest of this object's life.
     */
    public void setSslMode(int sslMode) {
        this.sslMode = sslMode;
        this.modeSet = true;
    }

    /**
     * Without a provider the result is CertificateStatus.NOT_USEABLE rather than an exception.
     */
    public int putCertificate(byte[] cert, int hostType) {
        if (this.callback != null) {
            return this.callback.putCertificate(cert, hostType);
        }
        TBSdkLog.i("ANet.ParcelableSslCallbackWrapper", "[The ISslCallback is null.]");
        return CertificateStatus.NOT_USEABLE.intValue();
    }

    public ParcelableSslPublickey getPublicKey() {
        if (this.callback != null) {
            return this.callback.getPublicKey();
        }
        TBSdkLog.i("ANet.ParcelableSslCallbackWrapper", "[The ISslCallback is null.]");
        return null;
    }
}
