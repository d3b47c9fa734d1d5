/*
 * Forwards a click on a nick label to the adapter's choose listener, passing the clicked view,
 * whose tag holds the nick.
 */
package unnamed;

import android.view.View;

class NickChooseClickListener implements View.OnClickListener{

    final NickListAdapter adapter;

    NickChooseClickListener(NickListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.chooseListener.processNickChoose(v);
    }
}
