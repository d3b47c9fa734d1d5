/*
 * Routes clicks on a popup panel's anchor: it closes the dropdown when it is showing, and
 * otherwise asks the panel to open it.
 */
package unnamed;

import android.view.View;

class AnchorClickListener implements View.OnClickListener {
    final PopupPanel owner;

    AnchorClickListener(PopupPanel popupPanel) {
        owner = popupPanel;
    }

    @Override
    public void onClick(View view) {
        if (owner.dropdownPopup != null && owner.dropdownPopup.isShowing()) {
            owner.dismissPopup();
        } else {
            owner.togglePopup();
        }
    }
}
