/*
 * Handles the negative button of a DialogTask dialog by sending the task's negative events through
 * the adapter, at most once per dialog instance.
 */
package unnamed;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final DialogTask task ;
	DialogDismissListener(DialogTask task){
		this.task = task;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The adapter's shared currentDialog records the last dialog handled here, so repeat
		// clicks on that same dialog dispatch nothing.
		if (task.adapter.currentDialog != dialog) {// 同一个对话框只分发一次
			task.adapter.currentDialog = dialog;
			task.adapter.dispatchEvents(task.negativeEvents);
		}
	}
}
