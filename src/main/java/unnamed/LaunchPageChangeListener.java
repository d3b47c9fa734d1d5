/*
 * Links the guide pager to its indicator and a background view: each scroll callback updates the
 * indicator and scrolls the background horizontally to the pager's absolute offset.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.taobao.util.TaoLog;

import com.taobao.apad.activity.LaunchAct;

public class LaunchPageChangeListener implements ViewPager.OnPageChangeListener {
	final LaunchAct activity;

	public LaunchPageChangeListener(LaunchAct act) {
		this.activity = act;
	}

	@Override
	public void onPageSelected(int position) {
		TaoLog.Loge("LaunchAct", "onPageSelected:" + position);
		if (position < LaunchAct.getPagerAdapter(activity).getCount()) {
		}
	}
	
	public void onPageScrolled(int pos, float positionOffset,
			int positionOffsetPixels) {
		activity.indicator.onPageScrolled(pos, positionOffset);
		// delta stays -1 when the offset is 0, so a page at rest does not move the background;
		// page width 800, pos 1 and offset 0.25 give 200 + 800 = 1000 pixels.
		int delta = -1;
		if (positionOffset > 0) {
			delta = (int) (LaunchAct.getPageWidth(activity) * positionOffset)
					+ LaunchAct.getPageWidth(activity) * pos;
			activity.backgroundView.scrollTo(delta, 0);
		}
		TaoLog.Logd("LaunchAct", "onPageScrolled \n pos:" + pos
				+ " \npositionOffset:" + positionOffset + "\n delta:" + delta);
	}

	public void onPageScrollStateChanged(int state) {
	};
}
