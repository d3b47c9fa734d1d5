/*
 * Runnable posted by AsyncExpandableListAdapter's handler; when run it logs in debug builds and
 * calls the adapter's loadAsyncTask.
 */
package unnamed;

import com.alibaba.mobileim.channel.IMChannel;

class AsyncLoadAdapterRunnable implements Runnable {
	final AsyncExpandableListAdapter adapter;

	AsyncLoadAdapterRunnable(AsyncExpandableListAdapter asyncExpandableListAdapter) {
		this.adapter = asyncExpandableListAdapter;
	}

	public void run() {
		if (IMChannel.DEBUG) {
			Logger3.d("AsyncBaseAdapter", "start loadAsyncTask");
		}
		this.adapter.loadAsyncTask();
	}
}
