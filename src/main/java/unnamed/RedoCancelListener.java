/*
 * Cancel-button handler for the redo dialog that records the cancel memo as the H5 result and
 * wakes one thread waiting on the shared class lock.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 取消操作
 * 
 */
class RedoCancelListener implements DialogInterface.OnClickListener{
	final RedoDialogRunnable dialogRunnable;

	RedoCancelListener(RedoDialogRunnable dialogRunnable) {
		this.dialogRunnable = dialogRunnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		synchronized (PayEventHandler.classLock) {
			H5ResultHolder.setH5Result(dialogRunnable.eventHandler.getCancelMemo());
			try {
				// The result is set before notify inside the same lock, so the woken thread reads
				// it.
				PayEventHandler.classLock.notify();
			} catch (Exception e) {
				LogUtils.printExceptionStackTrace(e);
			}
		}
	}
}
