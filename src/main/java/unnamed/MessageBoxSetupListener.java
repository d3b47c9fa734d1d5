/*
 * Setup-button handler: it dismisses the message box, then calls the wrapped listener with no null
 * check. MessageBox only creates it when a listener was set.
 */
package unnamed;

import android.view.View;

class MessageBoxSetupListener implements View.OnClickListener {

    final MessageBox messageBox;

    final View.OnClickListener listener;

    MessageBoxSetupListener(MessageBox messageBox, View.OnClickListener listener) {
        this.messageBox = messageBox;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        messageBox.dialog.dismiss();
        listener.onClick(view);
    }
}
