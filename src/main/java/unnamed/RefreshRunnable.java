/*
 * Delayed task from RefreshCompleteCallback. It runs the adapter's async-load refresh two seconds
 * after a pull refresh completes.
 */
package unnamed;

class RefreshRunnable implements Runnable {
    final RefreshCompleteCallback refreshCallback;

    RefreshRunnable(RefreshCompleteCallback mainCallback) {
        this.refreshCallback = mainCallback;
    }

    @Override
    public void run() {
        refreshCallback.chatFragment.chatAdapter.notifyDataSetChangedWithAsyncLoad();
    }
}
