/*
 * Runs on the main handler and forwards an online-status progress value to the parent's callback,
 * if it is set.
 */
package unnamed;

class OnlineStatusProgressTask implements Runnable {

    final OnlineStatusCallback parent;
    final int progress;

    OnlineStatusProgressTask(OnlineStatusCallback parent, int progress) {
        this.parent = parent;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (parent.callback != null) {
            parent.callback.onProgress(progress);
        }
    }
}
