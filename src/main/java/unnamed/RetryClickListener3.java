/*
 * Retry button handler. It closes the network-error dialog and calls retryAll on each queued
 * event's business, newest first. It then empties the queue and posts a RetryEvent.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.core.APadApplication;

class RetryClickListener3 implements android.view.View.OnClickListener {
    final NetworkErrorDialog owner;

    RetryClickListener3(NetworkErrorDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
        int size = owner.retryEvents.size() - 1;
        for (int i = size; i >= 0; i--) {
            owner.retryEvents.get(i).getBusiness().retryAll();
        }
        owner.retryEvents.clear();
        APadApplication.me().postEvent(new NetworkErrorDialog.RetryEvent());
    }
}
