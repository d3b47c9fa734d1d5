/*
 * Static entry points: the GetApdid methods delegate to a fresh ApdidFetcher per call, while start
 * and stop manage one shared worker thread running ApdidTask.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class ApdidService {

	private static Thread workerThread;

	private static boolean error = false;
	
	private static String postUrl = null;

	public static synchronized String GetApdid(Context context,Map<String, String> statics) {
		return new ApdidFetcher(context).GetApDid(statics) ;
	}
	
	public static synchronized String GetApdid2(Context context,Map<String, String> statics) {
		return new ApdidFetcher(context).GetApDid2(statics) ;
	}

	public static synchronized void start(Context context,List<String> list, boolean flag) {
		try {
			// Starts only with a context, no live worker and the error flag clear; a finished
			// thread is dropped first.
			if ((context != null) && ((workerThread == null) || (!workerThread.isAlive()))) {
				workerThread = null;
				if (!error) {
					workerThread = new Thread(new ApdidTask(context, list, flag));
					workerThread.start();
				}
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Not synchronized; interrupt only requests a stop, and clearing the reference lets start
	 * create another thread.
	 */
	public static void stop() {
		try {
			if ((workerThread != null) && (workerThread.isAlive())) {
				workerThread.interrupt();
				workerThread = null;
			}
		} catch (Throwable e) {
		}
	}

	public static void setError(boolean value) {
		error = value;
	}

	public static String getPostUrl() {
		return postUrl;
	}

	public static void setPostUrl(String url) {
		postUrl = url;
	}
	
	
}
