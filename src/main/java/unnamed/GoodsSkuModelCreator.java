/*
 * Parcelable creator that rebuilds a GoodsSkuModel from a Parcel through its two-argument
 * constructor and allocates typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.apad.goods.model.GoodsSkuModel;

public final class GoodsSkuModelCreator implements Parcelable.Creator<GoodsSkuModel> {

    @Override
    public GoodsSkuModel createFromParcel(Parcel source) {
        return new GoodsSkuModel(source, null);
    }

    @Override
    public GoodsSkuModel[] newArray(int size) {
        return new GoodsSkuModel[size];
    }

}
