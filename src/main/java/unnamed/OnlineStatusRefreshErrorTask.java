/*
 * On the main handler, passes a refresh failure's code and message to the parent's callback when
 * one is set.
 */
package unnamed;

class OnlineStatusRefreshErrorTask implements Runnable {

    final OnlineStatusRefreshCallback parent;
    final int code;
    final String message;

    OnlineStatusRefreshErrorTask(OnlineStatusRefreshCallback parent, int code, String message) {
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
