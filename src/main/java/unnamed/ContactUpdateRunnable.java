/*
 * Runs on the fragment's handler. Only while the fragment is visible, it applies the Contact in
 * args[0] to the signature text and the shop area.
 */
package unnamed;

class ContactUpdateRunnable implements Runnable {
    final ContactCallback callback;
    final Object[] args;

    ContactUpdateRunnable(ContactCallback cb, Object[] objects) {
        this.callback = cb;
        this.args = objects;
    }

    @Override
    public void run() {
        if (callback.chatFragment.isVisible()) {
            callback.chatFragment.updateSignature((Contact) args[0]);
            callback.chatFragment.updateShopButton((Contact) args[0]);
        }
    }
}
