/*
 * On any touch, hides and exits the guide view, shows the main activity's layout and its second
 * guidelines page, then calls the application's update(). It returns false, so the touch is not
 * consumed and can still reach other handlers.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.view.GuideView;

public class GuideViewTouchListener implements View.OnTouchListener {
	final GuideView guideView;

	public GuideViewTouchListener(GuideView guideView) {
		this.guideView = guideView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		GuideView.hideGuide(guideView);
		MainActivity.getInstance().getLayout().setVisibility(View.VISIBLE);
		MainActivity.getInstance().getGuidelinePage2().setVisibility(View.VISIBLE);
		GuideView.exitGuide(guideView);
		APadApplication.me().update();
		return false;
	}

}
