/*
 * Routes every reply of an online-status refresh onto the session's main handler, where the
 * matching task updates contacts or informs the caller.
 */
package unnamed;

class OnlineStatusRefreshCallback implements ResultCallback2 {

    final ContactManager2 session;
    final ResultCallback2 callback;

    OnlineStatusRefreshCallback(ContactManager2 session, ResultCallback2 callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object... results) {
        // Anything other than a single-element result becomes error 11, and no contact is touched.
        if (results == null || results.length != 1) {
            onError(11, "");
            return;
        }

        session.mainHandler.post(new OnlineStatusRefreshTask(this, results));
    }

    @Override
    public void onProgress(int progress) {
        session.mainHandler.post(new OnlineStatusRefreshProgressTask(this, progress));
    }

    @Override
    public void onError(int code, String info) {
        session.mainHandler.post(new OnlineStatusRefreshErrorTask(this, code, info));
    }
}
