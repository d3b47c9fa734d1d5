/*
 * Parcelable creator that restores ShopTopPromtionInfo objects through their Parcel constructor
 * and makes typed arrays of the given size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.apad.shop.model.ShopTopPromtionInfo;

public final class ShopTopPromotionInfoCreator
  implements Parcelable.Creator<ShopTopPromtionInfo>
{
  @Override
  public ShopTopPromtionInfo createFromParcel(Parcel in)
  {
    return new ShopTopPromtionInfo(in);
  }

  @Override
  public ShopTopPromtionInfo[] newArray(int size)
  {
    return new ShopTopPromtionInfo[size];
  }
}
