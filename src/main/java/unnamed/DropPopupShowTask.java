package unnamed;

import android.view.View;

import com.taobao.apad.view.DropPopupWindow;

/**
 * Shows the popup only while its anchor is still attached to a window.
 */
public class DropPopupShowTask implements Runnable {
	final DropPopupWindow popupWindow;

	public DropPopupShowTask(DropPopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void run() {
		View anchor = popupWindow.getAnchorView();
		// A null window token means the anchor is not attached, so the popup is skipped without
		// error.
		if (anchor != null && anchor.getWindowToken() != null) {
			popupWindow.show();
		}
	}

}
