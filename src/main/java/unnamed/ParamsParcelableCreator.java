/*
 * Parcelable creator that rebuilds ParamsParcelable through its Parcel constructor and allocates
 * typed arrays of the requested size, as Android unparcelling requires.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.taobao.windvane.webview.ParamsParcelable;

public final class ParamsParcelableCreator
  implements Parcelable.Creator<ParamsParcelable>
{
  public ParamsParcelable createFromParcel(Parcel source)
  {
    return new ParamsParcelable(source);
  }
  
  public ParamsParcelable[] newArray(int size)
  {
    return new ParamsParcelable[size];
  }
}
