/*
 * Click handler for the message box agree button: it dismisses the owning dialog, then forwards
 * the click to the caller's listener if there is one.
 */
package unnamed;

import android.view.View;

class MessageBoxAgreeListener implements View.OnClickListener {

    final MessageBox messageBox;

    final View.OnClickListener listener;

    MessageBoxAgreeListener(MessageBox messageBox, View.OnClickListener listener) {
        this.messageBox = messageBox;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        messageBox.dialog.dismiss();
        // The caller's listener is also skipped when view is null.
        if (listener != null && view != null) {
            listener.onClick(view);
        }
    }
}
