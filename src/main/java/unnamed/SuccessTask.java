/*
 * Calls onSuccess with no arguments on a callback that must be non-null, without notifying the
 * session.
 */
package unnamed;

class SuccessTask implements Runnable {

    final ContactManager2 session;
    final ResultCallback2 callback;

    SuccessTask(ContactManager2 session, ResultCallback2 callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onSuccess();
    }
}
