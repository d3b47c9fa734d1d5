/*
 * Hides the floating view and shows an EnvironmentSwitchPopup on the activity's bigImageContainer;
 * the attached FloatViewDismissListener makes the floating view visible again when the popup
 * closes.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.settings.helper.FloatView;

public class FloatViewClickListener implements View.OnClickListener {
	final MainActivity activity;
	final FloatView floatView;

	public FloatViewClickListener(MainActivity activity, FloatView floatView) {
		this.activity = activity;
		this.floatView = floatView;
	}

	public void onClick(View v) {
		floatView.setVisibility(View.INVISIBLE);
		EnvironmentSwitchPopup environmentSwitch = new EnvironmentSwitchPopup(
				activity);
		environmentSwitch
				.setOnDismissListener(new FloatViewDismissListener(this));
		environmentSwitch.show(activity.bigImageContainer);
	}
}
