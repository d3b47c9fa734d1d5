package unnamed;

import android.view.View;

class LocationSelectListener implements LocationListAdapter.LocationSelectListener {
    final LocationWindow owner;
    final View val$header;

    LocationSelectListener(LocationWindow locationwindow, View view) {
        owner = locationwindow;
        val$header = view;
    }

    /**
     * Picking a region unmarks the header. A null name is dropped by putParam, so loc keeps its
     * earlier value.
     */
    @Override
    public void onSelected(String s) {
        LocationWindow.access$2800(owner, false, val$header);

        LocationWindow.access$2700(owner, "loc", s);
        if(owner.listener != null)
            owner.listener.onComplete(owner.params);
    }
}
