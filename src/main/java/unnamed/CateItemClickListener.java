/*
 * Passes the tapped category from the window's adapter to the window's selection listener, if one
 * is set, and then hides the window.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.taobao.apad.history.ui.CateWindow;

public class CateItemClickListener implements AdapterView.OnItemClickListener {

    final CateWindow.CateListSuccessListener listener;

    public CateItemClickListener(CateWindow.CateListSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // list positions are offset by one against the adapter
        if (listener.window.cateSelectedListener != null) {
            listener.window.cateSelectedListener.onCateSelected(listener.window.cateAdapter.getItem(position - 1));
        }
        // This runs whether or not a selection listener exists, so any tap closes the window.
        listener.window.hide();
    }
}
