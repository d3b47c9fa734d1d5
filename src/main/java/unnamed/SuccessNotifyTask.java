/*
 * Reports success with no arguments to an optional callback, then calls the session's
 * onChange(4096) whether or not a callback is set.
 */
package unnamed;

class SuccessNotifyTask implements Runnable {

    final ContactManager2 session;
    final ResultCallback2 callback;

    SuccessNotifyTask(ContactManager2 session, ResultCallback2 callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onSuccess();
        }

        session.onChange(4096);
    }
}
