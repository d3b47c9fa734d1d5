/*
 * Parcelable creator that rebuilds CouponItemInfo objects through their Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.apad.shop.model.CouponItemInfo;

public final class CouponItemInfoCreator
  implements Parcelable.Creator<CouponItemInfo>
{
  @Override
  public CouponItemInfo createFromParcel(Parcel in)
  {
    return new CouponItemInfo(in);
  }

  @Override
  public CouponItemInfo[] newArray(int size)
  {
    return new CouponItemInfo[size];
  }
}
