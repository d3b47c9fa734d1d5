/*
 * A plain mutable holder for a page index, page count and Long timestamps keyed by int.
 */
package unnamed;

import android.util.SparseArray;

public class PageState {
    public int pageIndex;
    public int pageCount;
    public SparseArray<Long> timestamps = new SparseArray<Long>(); 
}
