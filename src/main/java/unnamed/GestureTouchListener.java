/*
 * Passes each touch on the grid to the fragment's gestureDetector and returns the detector's
 * result, so flings can drive the header.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {

	final ShopDynamicDialogFragment fragment;

	GestureTouchListener(ShopDynamicDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return fragment.gestureDetector.onTouchEvent(event);
	}

}
