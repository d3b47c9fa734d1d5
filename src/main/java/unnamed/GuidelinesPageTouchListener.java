/*
 * Hides the first guidelines page's guide layout on any touch event, down or move included, and
 * consumes the event by returning true.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.taobao.apad.view.GuidelinesPage;

public class GuidelinesPageTouchListener implements View.OnTouchListener {
	final GuidelinesPage guidelinesPage;

	public GuidelinesPageTouchListener(GuidelinesPage guidelinesPage) {
		this.guidelinesPage = guidelinesPage;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		guidelinesPage.guideLayout.setVisibility(View.GONE);
		return true;
	}

}
