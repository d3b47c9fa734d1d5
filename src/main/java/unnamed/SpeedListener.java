/*
 * Scroll speed for drag-sort: at w up to 0.8 it is 10 times w (0.5 gives 5); above that it is the
 * adapter count divided by 0.001 (20 items give 20000).
 */
package unnamed;

import com.alipay.android.app.ui.quickpay.widget.DragSortListView;

class SpeedListener implements DragSortListView.SpeedProfile {

	final BlockElement element;
	
	SpeedListener(BlockElement element) {
		this.element = element;
	}
	
	@Override
	public float getSpeed(float w, long t) {
		final float max = 10;
		final float min = 0.001f;
		if (w > 0.8f) {
			return element.adapter.getCount() / min;
		} else {
			return max * w;
		}
	}
}
