/*
 * Cancel-button handler that dismisses the message box dialog first and then passes the click to
 * the caller's listener, which may be null.
 */
package unnamed;

import android.view.View;

class MessageBoxCancelListener implements View.OnClickListener {

    final MessageBox messageBox;

    final View.OnClickListener listener;

    MessageBoxCancelListener(MessageBox messageBox, View.OnClickListener listener) {
        this.messageBox = messageBox;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        messageBox.dialog.dismiss();
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
