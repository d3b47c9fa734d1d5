/*
 * Runnable that shows a two-button dialog on the handler's activity and keeps it in installDialog,
 * passing this runnable to both button listeners.
 */
package unnamed;

/**
 * 界面提示安装
 * 
 */
class InstallPromptRunnable implements Runnable {
	final PayEventHandler eventHandler;

	InstallPromptRunnable(PayEventHandler eventHandler) {
		this.eventHandler = eventHandler;
	}

	@Override
	public void run() {
		// Title and message come from resource names resolved at run time; the OK button is wired
		// to CancelDialogListener and the cancel button to ResultDialogListener.
		eventHandler.installDialog = DialogUtil.showDialog(
				eventHandler.activity, eventHandler.activity.getResources().getString(
						ResourceUtil.getStringId("confirm_title")),
				eventHandler.activity.getResources().getString(
						ResourceUtil.getStringId("mini_canel_install_wallet")),
				eventHandler.activity.getResources().getString(android.R.string.ok),
				new CancelDialogListener(InstallPromptRunnable.this), eventHandler.activity
						.getResources().getString(android.R.string.cancel),
				new ResultDialogListener(InstallPromptRunnable.this));
	}
}
