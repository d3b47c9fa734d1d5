/*
 * Runnable that logs in debug mode and then calls loadAsyncTask on the AsyncLoadAdapter given at
 * construction.
 */
package unnamed;

import com.alibaba.mobileim.channel.IMChannel;

class AsyncLoadRunnable implements Runnable {
	final AsyncLoadAdapter owner;

	AsyncLoadRunnable(AsyncLoadAdapter asyncLoadAdapter) {
		this.owner = asyncLoadAdapter;
	}

	public void run() {
		if (IMChannel.DEBUG) {
			Logger3.d("AsyncBaseAdapter", "start loadAsyncTask");
		}
		this.owner.loadAsyncTask();
	}
}
