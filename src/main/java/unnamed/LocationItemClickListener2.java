package unnamed;

import android.view.View;

class LocationItemClickListener2 implements android.view.View.OnClickListener {
    final LocationWindow owner;
    final LocationListAdapter val$adapter;
    final View val$header;

    LocationItemClickListener2(LocationWindow locationwindow, LocationListAdapter locationlistadapter, View view) {
        owner = locationwindow;
        val$adapter = locationlistadapter;
        val$header = view;
    }

    /**
     * Tapping the header title means no region. It clears the adapter's previous pick, marks the
     * header, sets loc to null and reports.
     */
    @Override
    public void onClick(View view) {
        val$adapter.resetPreSelectedItem();

        LocationWindow.access$2800(owner, true, val$header);
        owner.removeParam("loc");
        if(owner.listener != null)
            owner.listener.onComplete(owner.params);
    }
}
