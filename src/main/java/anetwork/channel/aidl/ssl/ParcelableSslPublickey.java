/*
 * Holds a public key as two byte arrays plus a sequence number and an error code, and serialises
 * them into and out of a Parcel for binder calls. writeToParcel and readFromParcel must agree on
 * the field order: module, exponent, seqnum, error.
 */
package anetwork.channel.aidl.ssl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import mtopsdk.common.util.TBSdkLog;

import unnamed.SslPublickeyCreator;

public class ParcelableSslPublickey implements Parcelable {
    public static final Creator<ParcelableSslPublickey> CREATOR = new SslPublickeyCreator();
    static final String TAG = "ANet.SSL-ParcelablePublickey";
    private int dataSize;
    /**
     * The defaults (-1 here, 1 for seqnum) remain on instances built by the no-argument
     * constructor and on any whose read failed partway.
     */
    public int error = -1;
    public byte[] exponent;
    public byte[] module;
    public int seqnum = 1;

    public ParcelableSslPublickey(byte[] module, byte[] exponent, int seqnum, int error) {
        this.module = module;
        this.exponent = exponent;
        this.seqnum = seqnum;
        this.error = error;
    }

    public int describeContents() {
        return this.dataSize;
    }

    public void writeToParcel(Parcel out, int flags) {
        if (out != null) {
            try {
                // Each array is preceded by its length, with 0 standing for both null and empty;
                // writeByteArray then adds its own length prefix, so a 3-byte module becomes int
                // 3, int 3 and the bytes.
                if (this.module == null || this.module.length == 0) {
                    out.writeInt(0);
                } else {
                    out.writeInt(this.module.length);
                    out.writeByteArray(this.module);
                }
                if (this.exponent == null || this.exponent.length == 0) {
                    out.writeInt(0);
                } else {
                    out.writeInt(this.exponent.length);
                    out.writeByteArray(this.exponent);
                }
                out.writeInt(this.seqnum);
                out.writeInt(this.error);
            } catch (Throwable e) {
                TBSdkLog.w(TAG, "[writeToParcel]", e);
            } finally {
                // Records the parcel's total size after writing, which includes anything written
                // to it before this object.
                this.dataSize = out.dataSize();
            }
        }
    }

    public static ParcelableSslPublickey readFromParcel(Parcel in) {
        ParcelableSslPublickey publicKey = new ParcelableSslPublickey();
        try {
            int size = in.readInt();
            // A zero length leaves the array null, so an empty array that was written out comes
            // back as null.
            if (size > 0) {
                publicKey.module = new byte[size];
                // readByteArray needs an array of exactly the stored length; the extra length
                // prefix written before it provides that size.
                in.readByteArray(publicKey.module);
            }
            size = in.readInt();
            if (size > 0) {
                publicKey.exponent = new byte[size];
                in.readByteArray(publicKey.exponent);
            }
            publicKey.seqnum = in.readInt();
            publicKey.error = in.readInt();
        } catch (Throwable e) {
            TBSdkLog.w(TAG, "[readFromParcel]", e);
        }
        return publicKey;
    }

    public ParcelableSslPublickey() {
    }

    public String toString() {
        return "ParcelableSslPublickey [module=" + (this.module == null ? "" : new String(this.module)) + ", exponent=" + Arrays.toString(this.exponent) + ", seqnum=" + this.seqnum + ", error=" + this.error + ", dataSize=" + this.dataSize + "]";
    }
}
