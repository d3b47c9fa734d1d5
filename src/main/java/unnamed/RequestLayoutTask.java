/*
 * Runnable that resetLayoutMargin posts to the UI thread. It asks the given FrameLayout to lay out
 * again after its margin changed, and skips a null layout.
 */
package unnamed;

import android.widget.FrameLayout;

/**
 * request new layout
 *
 */
class RequestLayoutTask implements Runnable {
	/**
	 * keyboardManager
	 */
	final KeyboardManager manager;
	final FrameLayout layout;

	RequestLayoutTask(KeyboardManager manager, FrameLayout layout) {
		super();
		this.manager = manager;
		this.layout = layout;
	}

	@Override
	public void run() {
		if (layout != null) {
			layout.requestLayout();
		}
	}
}
