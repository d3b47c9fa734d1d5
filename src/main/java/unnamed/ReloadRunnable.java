/*
 * Delayed task from ReloadCallback. It runs the adapter's async-load refresh two seconds after the
 * first page loads.
 */
package unnamed;

class ReloadRunnable implements Runnable {
    final ReloadCallback reloadCallback;

    ReloadRunnable(ReloadCallback mainCallback) {
        this.reloadCallback = mainCallback;
    }

    @Override
    public void run() {
        reloadCallback.chatFragment.chatAdapter.notifyDataSetChangedWithAsyncLoad();
    }
}
