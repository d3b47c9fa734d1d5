/*
 * Click listener that fans one click out to every registered listener in the order they were
 * added. Null listeners are dropped when added. Calling clear empties the list and then discards
 * it.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以接受多个点击事件监听器
 */
public class ClickListenerGroup implements View.OnClickListener {

    private List<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();

    public void addOnClickListener(View.OnClickListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void onClick(View v) {
        // The null check is needed because clear sets the list to null, so clicks after clear
        // reach no one.
        if (listeners != null) {
            for (View.OnClickListener onClickListener : listeners) {
                onClickListener.onClick(v);
            }
        }
    }

    public void clear() {
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }

}
