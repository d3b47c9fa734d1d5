/*
 * Runnable that passes its constructor's context, list and flag to DeviceReporter.mainhandler,
 * swallowing any Throwable so the thread simply ends.
 */
package unnamed;

import android.content.Context;

import java.util.List;

final class ApdidTask implements Runnable {
	ApdidTask(Context context, List list, boolean flag) {
		this.context = context;
		this.list = list;
		this.flag = flag;
	}

	@Override
	public void run() {
		try {
			new DeviceReporter().mainhandler(this.context, this.list, this.flag);
			return;
		} catch (Throwable e) {
		}
	}

	final Context context;
	final List list ;
	final boolean flag;
}
