/*
 * Runs on the main handler and passes an online-status error code and message to the parent's
 * callback, if there is one.
 */
package unnamed;

class OnlineStatusErrorTask implements Runnable {

    final OnlineStatusCallback parent;
    final int code;
    final String message;

    OnlineStatusErrorTask(OnlineStatusCallback parent, int code, String message) {
        this.parent = parent;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (parent.callback != null) {
            parent.callback.onError(code, message);
        }
    }
}
