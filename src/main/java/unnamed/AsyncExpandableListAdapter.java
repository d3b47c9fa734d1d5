/*
 * Expandable-list adapter base that refreshes its views at once and then runs the subclass's
 * loadAsyncTask through a debounced handler post.
 */
package unnamed;

import android.os.Handler;
import android.widget.BaseExpandableListAdapter;

import com.alibaba.mobileim.channel.IMChannel;

public abstract class AsyncExpandableListAdapter extends BaseExpandableListAdapter implements AsyncLoadAdapter2 {
	private Handler handler = new Handler();
	private Runnable loadRunnable = new AsyncLoadAdapterRunnable(this);

	public void notifyDataSetChangedWithAsyncLoad() {
		if (IMChannel.DEBUG) {
			Logger3.d(getClass().getSimpleName(), "notifyDataSetChangedWithAsyncLoad");
		}
		notifyDataSetChanged();
		// Dropping any pending post first means a burst of calls yields a single load, 100 ms
		// after the last call.
		this.handler.removeCallbacks(this.loadRunnable);
		this.handler.postDelayed(this.loadRunnable, 100L);
	}
}
