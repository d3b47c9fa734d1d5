/*
 * Calls the chat's dismissPopup whenever the popup window is dismissed, whatever the cause.
 */
package unnamed;

import android.widget.PopupWindow;

class PopupDismissListener5 implements PopupWindow.OnDismissListener {
    final ChatFragment chat;

    PopupDismissListener5(ChatFragment chat) {
        this.chat = chat;
    }

    @Override
    public void onDismiss() {
        this.chat.dismissPopup();
    }
}
