/*
 * Runnable that shows a message-less redo dialog on the handler's activity; confirm restarts the
 * download and cancel reports the cancel memo to the waiting thread.
 */
package unnamed;

/**
 * 插件下载弹出提示框
 * 
 */
class RedoDialogRunnable implements Runnable {

	final PayEventHandler eventHandler;

	RedoDialogRunnable(PayEventHandler eventHandler) {
		this.eventHandler = eventHandler;
	}

	@Override
	public void run() {
		DialogUtil.showDialog(eventHandler.activity,
				eventHandler.activity.getResources().getString(
						ResourceUtil.getStringId("confirm_title")), "", eventHandler.activity
						.getResources().getString(
								ResourceUtil.getStringId("mini_redo")),
				new RedoConfirmListener(RedoDialogRunnable.this), eventHandler.activity
						.getResources().getString(android.R.string.cancel),
				new RedoCancelListener(RedoDialogRunnable.this));

	}
}
