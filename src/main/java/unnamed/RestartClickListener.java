/*
 * Restart handler: stores the negated checkbox state as the tip flag, marks the owner to restart,
 * then dismisses so onDismiss reinitialises MainActivity.
 */
package unnamed;

import com.taobao.apad.R;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

class RestartClickListener implements View.OnClickListener {
final Dialog dialog;
final ExitOrRestartDialog owner;
RestartClickListener(ExitOrRestartDialog host,Dialog d) {
	owner = host;
	dialog=d;
}
@Override
public void onClick(View v) {
	boolean isChecked = ((CheckBox) dialog.findViewById(
			R.id.tag_checkbox)).isChecked();
	RuntimeSettings.setNeedZifeiTip(!isChecked);
	// Must be set before dismiss, because onDismiss reads it.
	owner.restartOnDismiss = true;
	dialog.dismiss();
}
}
