/*
 * Shows a message as a tip. WxAccount.showTip posts it to the main thread in debug mode.
 */
package unnamed;

class ShowTipTask implements Runnable {
    final WxAccount owner;
    final String message;

    ShowTipTask(WxAccount owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        ToastHelper.showTip(this.message);
    }
}
