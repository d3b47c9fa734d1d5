/*
 * Reports a fixed error, code 0 with message "error", to a callback that must be non-null.
 */
package unnamed;

class ErrorTask implements Runnable {

    final ContactManager2 session;
    final ResultCallback2 callback;

    ErrorTask(ContactManager2 session, ResultCallback2 callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onError(0, "error");
    }
}
