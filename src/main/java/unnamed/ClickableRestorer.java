/*
 * Runnable that makes the stored view clickable again when run, skipping a null view.
 */
package unnamed;

import android.view.View;

/**
 * 防收藏重复点击问题，点击时不可用，延时恢复
 *
 */
final class ClickableRestorer implements Runnable {

	final View view;
	
	ClickableRestorer(View view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view != null) {
			view.setClickable(true);
		}
	}

}
