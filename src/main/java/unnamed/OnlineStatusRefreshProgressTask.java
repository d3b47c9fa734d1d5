/*
 * On the main handler, forwards a refresh progress value to the parent's callback when one is set.
 */
package unnamed;

class OnlineStatusRefreshProgressTask implements Runnable {

    final OnlineStatusRefreshCallback parent;
    final int progress;

    OnlineStatusRefreshProgressTask(OnlineStatusRefreshCallback parent, int progress) {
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
