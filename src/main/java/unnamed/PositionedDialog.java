/*
 * A dialog that re-applies a stored window offset, right gravity and a slide animation every time
 * it is shown. windowDeploy stores x and y and applies them at once. show calls it again with the
 * stored values, so the last offset persists across shows until destory resets it to 0, 0.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.taobao.apad.R;

public class PositionedDialog extends Dialog{
	private Window window = null;
	private int x = 0;
	private int y = 0;
	public PositionedDialog(Context context) {
		super(context);
	}
	public PositionedDialog(Context context, int theme) {
		super(context, theme);
	}
	public void windowDeploy(int x, int y) {
		window = getWindow();
		window.setWindowAnimations(R.style.dialog_center_slide_animation);
		WindowManager.LayoutParams wl = window.getAttributes();
		this.x = x;
		this.y = y;
		wl.x = x;
		wl.y = y;
		// With right gravity, x is measured inward from the right edge of the screen rather than
		// from the left.
		wl.gravity = Gravity.RIGHT;
		window.setAttributes(wl);
	}
	
	@Override
	public void show(){
		windowDeploy(x, y);
		super.show();
	}
	
	public void destory(){
		window = null;
		x = 0;
		y = 0;
	}
}
