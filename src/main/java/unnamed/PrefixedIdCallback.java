/*
 * Turns the single result into a prefixed id, caches it in the session's nameCache under the
 * requested userId, and answers the caller only through onSuccess.
 */
package unnamed;

class PrefixedIdCallback implements ResultCallback2 {

    final ContactManager2 session;
    final String userId;
    final ResultCallback2 callback;

    PrefixedIdCallback(ContactManager2 session, String userId, ResultCallback2 callback) {
        this.session = session;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object... results) {
        if (results != null && results.length == 1) {
            // Example: a result "abc" becomes "cntaobaoabc" and is stored under the original
            // userId.
            String id = "cntaobao" + (String) results[0];
            session.nameCache.put(userId, id);

            if (callback != null) {
                callback.onSuccess(id);
            }
            return;
        }
        onError(0, "");
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onError(int code, String info) {
        // on failure, fall back to the original id
        if (callback != null) {
            // A failure still answers with the original userId rather than an error.
            callback.onSuccess(userId);
        }
    }
}
