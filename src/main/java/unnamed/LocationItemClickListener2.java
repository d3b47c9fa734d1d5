/*
 * Handles a tap on the header title. It clears the adapter's previous choice, marks the header
 * selected, drops "loc" from the params and passes them to the window's callback.
 */
package unnamed;

import android.view.View;

class LocationItemClickListener2 implements android.view.View.OnClickListener {
    final LocationWindow owner;
    final LocationListAdapter adapter;
    final View header;

    LocationItemClickListener2(LocationWindow owner, LocationListAdapter adapter, View view) {
        this.owner = owner;
        this.adapter = adapter;
        header = view;
    }

    @Override
    public void onClick(View view) {
        adapter.resetPreSelectedItem();

        LocationWindow.setItemSelected(owner, true, header);
        owner.removeParam("loc");
        if(owner.listener != null)
            owner.listener.onComplete(owner.params);
    }
}
