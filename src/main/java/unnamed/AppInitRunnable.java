/*
 * Reads the app key from settings without using the result, then initialises MonitorConfig with
 * the activity's Application.
 */
package unnamed;

import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.APadApplication;

public class AppInitRunnable implements Runnable {
	final MainActivity activity;

	public AppInitRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		APadApplication.me().getSettings().getAppKey();
		MonitorConfig.init(activity.getApplication());
	}
}
