package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies wheel items. getEmptyItem provides views for indexes outside the item range, and
 * observers hear of data changes.
 */
public abstract interface WheelViewAdapter
{
    public abstract int getItemsCount();

    public abstract View getItem(int paramInt, View paramView, ViewGroup paramViewGroup);

    public abstract View getEmptyItem(View paramView, ViewGroup paramViewGroup);

    public abstract void registerDataSetObserver(DataSetObserver paramDataSetObserver);

    public abstract void unregisterDataSetObserver(DataSetObserver paramDataSetObserver);
}
