/*
 * Copies a finger press on a category title onto its expand and collapse icons: pressed on
 * ACTION_DOWN and released on ACTION_UP.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class PressFeedbackListener implements View.OnTouchListener {
	final CategoryTreeAdapter.GroupHolder holder;
	final CategoryTreeAdapter adapter;

	PressFeedbackListener(CategoryTreeAdapter adapter,CategoryTreeAdapter.GroupHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			holder.expandIcon.setPressed(true);
			holder.collapseIcon.setPressed(true);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			holder.expandIcon.setPressed(false);
			holder.collapseIcon.setPressed(false);
		}
		// Returning false leaves the event unconsumed, so the title's other handling still gets
		// it.
		return false;
	}
}
