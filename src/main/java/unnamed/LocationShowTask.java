/*
 * Deferred job that shows the location dialog under the anchor. LocationWindow posts it with a 300
 * ms delay when reopening an existing dialog.
 */
package unnamed;

import android.view.View;

class LocationShowTask implements Runnable {
    final LocationWindow owner;
    final View view;

    LocationShowTask(LocationWindow owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        owner.window.showAsDropDown(view);
    }
}
