/*
 * Parcelable creator that rebuilds LockPatternView.SavedState from a parcel through its
 * two-argument constructor, with null as the second argument, and allocates typed arrays for
 * newArray.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.apad.view.LockPatternView;

public final class SavedStateCreator2 implements Parcelable.Creator<LockPatternView.SavedState> {

    public LockPatternView.SavedState createFromParcel(Parcel in) {
        return new LockPatternView.SavedState(in, null);
    }

    public LockPatternView.SavedState[] newArray(int size) {
        return new LockPatternView.SavedState[size];
    }
}
