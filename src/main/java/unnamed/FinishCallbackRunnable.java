/*
 * Runs a StartPicManager finish listener from a posted Runnable and skips the call when the
 * listener is null.
 */
package unnamed;

final class FinishCallbackRunnable implements Runnable {
    FinishCallbackRunnable(StartPicManager.OnFinishListener onFinishListener) {
        listener = onFinishListener;
    }

    final StartPicManager.OnFinishListener listener;
    @Override
    public void run() {
        if(listener == null) {
            return;
        }
        listener.onFinish();
    }
}
