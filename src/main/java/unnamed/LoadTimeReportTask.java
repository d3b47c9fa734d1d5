/*
 * Commits a page-load event to TBS with the page name, event id 21028, the "load" label and the
 * measured load time, then logs that time at debug level.
 */
package unnamed;

import android.taobao.util.TaoLog;

import com.taobao.apad.activity.MainActivity;
import com.taobao.statistic.TBS;

public class LoadTimeReportTask implements Runnable {
	final MainActivity activity;
	final String pageName;
	final long loadTime;

	public LoadTimeReportTask(MainActivity activity, String pageName, long loadTime) {
		this.activity = activity;
		this.pageName = pageName;
		this.loadTime = loadTime;
	}

	@Override
	public void run() {
		TBS.Ext.commitEvent(pageName, 21028, "load", "Y", loadTime, "");
		TaoLog.Logd("PT", pageName + " load, time = " + loadTime);
	}
}
