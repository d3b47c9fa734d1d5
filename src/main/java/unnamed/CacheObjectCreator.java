/*
 * Parcelable creator that rebuilds a ChocolateCache.CacheObject through its Parcel constructor and
 * allocates arrays of it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.cache.ChocolateCache.CacheObject;

public final class CacheObjectCreator implements Parcelable.Creator<CacheObject> {

	@Override
	public CacheObject createFromParcel(Parcel source) {
		return new CacheObject(source);
	}

	@Override
	public CacheObject[] newArray(int size) {
		return new CacheObject[size];
	}

}
