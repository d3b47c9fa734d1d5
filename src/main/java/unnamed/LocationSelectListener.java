/*
 * Receives the location chosen in the adapter. It unmarks the header, stores the value under "loc"
 * and passes the params to the callback; a null value is skipped by putParam, leaving any earlier
 * "loc".
 */
package unnamed;

import android.view.View;

class LocationSelectListener implements LocationListAdapter.LocationSelectListener {
    final LocationWindow owner;
    final View header;

    LocationSelectListener(LocationWindow owner, View view) {
        this.owner = owner;
        header = view;
    }

    @Override
    public void onSelected(String s) {
        LocationWindow.setItemSelected(owner, false, header);

        LocationWindow.putParam(owner, "loc", s);
        if(owner.listener != null)
            owner.listener.onComplete(owner.params);
    }
}
