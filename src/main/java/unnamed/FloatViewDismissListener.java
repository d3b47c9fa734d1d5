/*
 * Makes the owning listener's floating view visible again when the environment popup is dismissed,
 * undoing the hide done on click.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

class FloatViewDismissListener implements PopupWindow.OnDismissListener {
	final FloatViewClickListener owner;

	FloatViewDismissListener(FloatViewClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		owner.floatView.setVisibility(View.VISIBLE);
	}
}
