/*
 * Confirm-button handler for the redo dialog that restarts the plugin download through the
 * handler.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 重新下载
 * 
 */
class RedoConfirmListener implements DialogInterface.OnClickListener {
	final RedoDialogRunnable dialogRunnable;
	RedoConfirmListener(RedoDialogRunnable dialogRunnable) {
		this.dialogRunnable = dialogRunnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialogRunnable.eventHandler.downloadPlugin();
	}
}
