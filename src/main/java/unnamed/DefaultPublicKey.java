/*
 * Holds one process-wide SSL public key, built from embedded key bytes and exponent bytes, which
 * callers can read or replace.
 */
package unnamed;

import android.content.Context;

import anetwork.channel.aidl.ssl.ParcelableSslPublickey;

import mtopsdk.common.util.TBSdkLog;

public class DefaultPublicKey {

    private static final byte[] publicKeyBytes = HexUtils.hexStringToBytes("b5367979ed47a013d3166eec69be7f8ce8e9a960f5c82aefd6f378d58ab3e70d202e5b393ab70172140ae0159a4db7618a932d01b41e48db55cc89b97e184e089951e77c72a0d26903eb4b6f0ef2f39de6ef8ae9b2cf375853589ca756554c800710d9e390d9430311fc26dec37771ec23178e0a7063746aa8ccce41f5ed09ff");

    private static final byte[] exponent = {1, 0, 1};

    /**
     * Static, although read and written through instance methods, so every caller sees the same
     * key.
     */
    private static ParcelableSslPublickey pubkey = null;


    private DefaultPublicKey() {
        initPubkey();
    }

    /**
     * The single instance is created on first access by InstanceHolder's static initializer, which
     * the JVM runs once.
     */
    public static synchronized DefaultPublicKey instance() {
        return InstanceHolder.instance;
    }

    private static void initPubkey() {
        Context context = AppContext2.context;

        if (context == null) {
            TBSdkLog.i("ANet.DefaultPublicKey", "context:" + context);
        }
        pubkey = new ParcelableSslPublickey(publicKeyBytes, exponent, 1, 0);
    }

    public synchronized ParcelableSslPublickey getPubkey() {
        return this.pubkey;
    }

    /**
     * A null argument is ignored, so the previous key stays in place.
     */
    public synchronized void setPubkey(ParcelableSslPublickey pubkey) {
        if (pubkey != null)
            this.pubkey = pubkey;
    }

    static class InstanceHolder {
        private static DefaultPublicKey instance = new DefaultPublicKey();
    }
}
