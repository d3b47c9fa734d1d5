/*
 * Forwards the dropdown's dismissal to the panel, so the dimmed backdrop popup is closed along
 * with it.
 */
package unnamed;

import android.widget.PopupWindow;

class PopupDismissListener4 implements PopupWindow.OnDismissListener {
    final PopupPanel owner;

    PopupDismissListener4(PopupPanel popupSelector) {
        owner = popupSelector;
    }

    @Override
    public void onDismiss() {
        owner.dismissPopup();
    }
}
