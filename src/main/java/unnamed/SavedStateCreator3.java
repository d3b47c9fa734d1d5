/*
 * Parcelable creator for SlidingMenu.SavedState. It rebuilds the state from a Parcel through the
 * two-argument constructor, passing null as the second argument, and allocates typed arrays of the
 * requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.apad.wangxin.view.widget.slidingmenu.SlidingMenu;

public final class SavedStateCreator3 implements Parcelable.Creator<SlidingMenu.SavedState>{
    @Override
    public SlidingMenu.SavedState createFromParcel(Parcel in) {
        return new SlidingMenu.SavedState(in,null);
    }

    @Override
    public SlidingMenu.SavedState[] newArray(int size) {
        return new SlidingMenu.SavedState[size];
    }
}
