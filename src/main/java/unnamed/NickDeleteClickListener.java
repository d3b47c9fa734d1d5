/*
 * Forwards a click on a delete icon to the adapter's delete listener; the view's tag carries the
 * nick to remove.
 */
package unnamed;

import android.view.View;

class NickDeleteClickListener implements View.OnClickListener{

    final NickListAdapter adapter;

    NickDeleteClickListener(NickListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.deleteListener.processNickDelete(v);
    }
}
