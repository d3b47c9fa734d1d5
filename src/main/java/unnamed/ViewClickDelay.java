package unnamed;

import android.view.View;

/**
 * View点击延时使其不可用；不用在onclick第一行设置view.setClickable(false);
 * 也不用在回调完成后恢复。
 * 
 */
public class ViewClickDelay {

	/**
	 * 延时使得点击view不可用
	 * 
	 * @param view
	 * @param delay <= 0 无用
	 */
	public static void delayClickable(View view, long delay) {
		// Null views are ignored; the view stays unclickable until the restorer runs after delay
		// ms.
		if (view != null) {
			view.setClickable(false);
		    view.postDelayed(new ClickableRestorer(view), delay);
		}
	}

}
