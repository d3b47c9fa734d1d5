/*
 * On any touch, closes the main activity's drawer, hides both this page's own layout and the
 * activity's second guidelines page, then runs the activity's screen support check. Returning true
 * consumes the touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.view.GuidelinesPage2;

public class GuidelinesPage2TouchListener implements View.OnTouchListener {
	final GuidelinesPage2 guidelinesPage2;

	public GuidelinesPage2TouchListener(GuidelinesPage2 guidelinesPage2) {
		this.guidelinesPage2 = guidelinesPage2;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		MainActivity.getInstance().closeDrawer();
		guidelinesPage2.layout
				.setVisibility(View.GONE);
		MainActivity.getInstance().getGuidelinePage2()
				.setVisibility(View.GONE);
		MainActivity.getInstance().checkDeviceScreenSupported();
		return true;
	}
}
