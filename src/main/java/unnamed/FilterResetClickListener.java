/*
 * Resets every filter option and clears both price fields on click, then tells the adapter to
 * redraw so the cleared state shows.
 */
package unnamed;

import android.view.View;

class FilterResetClickListener implements android.view.View.OnClickListener {
    final FilterWindow owner;

    FilterResetClickListener(FilterWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.resetAll();
        owner.adapter.notifyDataSetChanged();
    }
}
