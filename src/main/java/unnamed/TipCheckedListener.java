/*
 * Keeps the tip flag the opposite of the checkbox, so checking the box sets the flag false.
 */
package unnamed;

import android.widget.CompoundButton;

class TipCheckedListener implements CompoundButton.OnCheckedChangeListener {
final ExitOrRestartDialog owner;
TipCheckedListener(ExitOrRestartDialog host) {
owner = host;
}
@Override
public void onCheckedChanged(CompoundButton buttonView,
		boolean isChecked) {
	RuntimeSettings.setNeedZifeiTip(!isChecked);
}
}
