/*
 * Dismisses the MessageDialog given at construction whenever the view it is attached to is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.activity.MainActivity;

public class DismissDialogClickListener implements View.OnClickListener {
	final MainActivity activity;
	final MessageDialog dialog;

	public DismissDialogClickListener(MainActivity activity,
			MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
