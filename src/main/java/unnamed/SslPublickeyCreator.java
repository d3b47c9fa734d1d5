/*
 * Parcelable creator that rebuilds ParcelableSslPublickey objects from a Parcel by handing the
 * reading to the class itself.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.aidl.ssl.ParcelableSslPublickey;

public class SslPublickeyCreator implements Parcelable.Creator<ParcelableSslPublickey> {

    public ParcelableSslPublickey createFromParcel(Parcel in) {
        // Reads the fields in the order the class writes them; it depends on
        // ParcelableSslPublickey.readFromParcel.
        return ParcelableSslPublickey.readFromParcel(in);
    }

    public ParcelableSslPublickey[] newArray(int size) {
        // Returns an array of the requested size whose slots are all null.
        return new ParcelableSslPublickey[size];
    }
}
