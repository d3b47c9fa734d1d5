/*
 * Base for wheel adapters. It keeps a lazily created list of data-set observers and lets
 * subclasses tell them about changes or invalidation; empty items default to no view.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseWheelAdapter
        implements WheelViewAdapter
{
    /**
     * Stays null until the first registration, which is why the notify and unregister methods
     * check for null.
     */
    private List<DataSetObserver> observers;

    public View getEmptyItem(View convertView, ViewGroup parent)
    {
        return null;
    }

    public void registerDataSetObserver(DataSetObserver observer)
    {
        // Duplicates are not filtered, so an observer registered twice gets two callbacks for each
        // notification.
        if (this.observers == null)
            this.observers = new LinkedList();
        this.observers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer)
    {
        if(null != this.observers)
        {
            this.observers.remove(observer);
        }
    }

    protected void notifyChanged()
    {
        Iterator<DataSetObserver> iterator;
        if(null != this.observers)
        {
            for(iterator = this.observers.iterator(); iterator.hasNext(); (iterator.next()).onChanged());
        }
    }

    protected void notifyInvalidated()
    {
        Iterator<DataSetObserver> iterator;
        if(null != this.observers)
        {
            for(iterator = this.observers.iterator(); iterator.hasNext(); (iterator.next()).onInvalidated());
        }
    }
}
