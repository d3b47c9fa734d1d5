/*
 * When the classify popup is dismissed, this also dismisses the window's background popup if there
 * is one, then releases the window.
 */
package unnamed;

import android.widget.PopupWindow;

import com.taobao.apad.favorite.view.FavoriteClassifyWindow;

public class ClassifyWindowDismissListener implements PopupWindow.OnDismissListener {
	final FavoriteClassifyWindow classifyWindow;

	public ClassifyWindowDismissListener (FavoriteClassifyWindow window) {
		this.classifyWindow = window;
	}
	
	@Override
	public void onDismiss() {
		if (FavoriteClassifyWindow.getBackgroundPopup(classifyWindow) != null) {
			FavoriteClassifyWindow.getBackgroundPopup(classifyWindow).dismiss();
		}
		// Release runs on every dismissal, whether or not a background popup existed.
		classifyWindow.release();
	}

}
