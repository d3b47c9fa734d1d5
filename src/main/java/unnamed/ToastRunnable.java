/*
 * Runs on the UI thread, setting the text of the shared toast and showing it.
 */
package unnamed;

class ToastRunnable implements Runnable {
    final SeckillApiBase owner;
    final String message;

    ToastRunnable(SeckillApiBase apibase, String msg) {
        this.owner = apibase;
        this.message = msg;
    }

    @Override
    public void run() {
        owner.getToast().setText(message);
        owner.getToast().show();
    }
}
