/*
 * Confirm handler: sets the tip flag true regardless of the checkbox, then dismisses, so onDismiss
 * takes its exit path.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
final Dialog dialog;
final ExitOrRestartDialog owner;
ConfirmClickListener(ExitOrRestartDialog host,Dialog d) {
owner = host;
dialog=d;
}
@Override
public void onClick(View v) {
	RuntimeSettings.setNeedZifeiTip(true);
	dialog.dismiss();
}
}
