/*
 * A Parcelable that reads nothing in its Parcel constructor and writes nothing in writeToParcel,
 * so instances carry no data; CREATOR comes from ParamsParcelableCreator.
 */
package android.taobao.windvane.webview;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ParamsParcelableCreator;

/**
 * 通过Parcel传递的WebView参数
 */
public class ParamsParcelable implements Parcelable {

    public static final Parcelable.Creator<ParamsParcelable> CREATOR = new ParamsParcelableCreator();

    public ParamsParcelable(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
