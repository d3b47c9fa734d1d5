/*
 * Moves every reply of an online-status request, whether success, error or progress, onto the
 * session's main handler before contacts or the caller are touched.
 */
package unnamed;

class OnlineStatusCallback implements ResultCallback2 {

    final ContactManager2 session;
    final ResultCallback2 callback;

    OnlineStatusCallback(ContactManager2 session, ResultCallback2 callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object... results) {
        // Only a single-element result is accepted; anything else becomes error 11.
        if (results != null && results.length == 1) {
            session.mainHandler.post(new OnlineStatusApplyTask(this, results));
        } else {
            onError(11, "");
        }
    }

    @Override
    public void onError(int code, String info) {
        session.mainHandler.post(new OnlineStatusErrorTask(this, code, info));
    }

    @Override
    public void onProgress(int progress) {
        session.mainHandler.post(new OnlineStatusProgressTask(this, progress));
    }
}
