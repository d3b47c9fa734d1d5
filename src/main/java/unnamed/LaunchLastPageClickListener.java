/*
 * Logs a click on the last guide page and ends the guide by calling LaunchAct.finishGuide on its
 * activity.
 */
package unnamed;

import android.taobao.util.TaoLog;
import android.view.View;

import com.taobao.apad.activity.LaunchAct;

public class LaunchLastPageClickListener implements View.OnClickListener {
	final LaunchAct activity;

	public LaunchLastPageClickListener(LaunchAct act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		TaoLog.Logd("LaunchAct", "the last page  clicked");
		LaunchAct.finishGuide(activity);
	}
}
