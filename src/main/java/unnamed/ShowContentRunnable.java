/*
 * Runnable that, unless the activity is finishing, makes the form window's content invisible and
 * hides the soft keyboard through the decor view's window token.
 */
package unnamed;

import android.view.View;

/**
 * 弹出提示后，将输入法隐藏
 * 
 */
class ShowContentRunnable implements Runnable {
	final PayEventHandler eventHandler;
	final FormWindow formWindow;

	ShowContentRunnable(PayEventHandler eventHandler, FormWindow formWindow) {
		this.eventHandler = eventHandler;
		this.formWindow = formWindow;
	}

	@Override
	public void run() {
		if (!eventHandler.activity.isFinishing()) {
			ContentViewHelper
					.showOrHideContent(eventHandler.activity, View.INVISIBLE, formWindow);
			View decorView = eventHandler.activity.getWindow().getDecorView();
			// With no decor view there is no window token, so the keyboard is left alone.
			if(decorView != null) {
				ViewUtils.hideKeybroad(decorView
						.getWindowToken(), eventHandler.activity);
			}
		}
	}
}
