/*
 * Handles the network-error dialog's cancel button. It closes the dialog, drops every queued retry
 * event without running it, and posts a cancel event.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.core.APadApplication;

class CancelClickListener3 implements android.view.View.OnClickListener {
    final NetworkErrorDialog owner;

    CancelClickListener3(NetworkErrorDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
        owner.retryEvents.clear();
        APadApplication.me().postEvent(new NetworkErrorDialog.CancelEvent());
    }
}
