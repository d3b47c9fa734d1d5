/*
 * Base list adapter that refreshes rows at once and then runs a deferred step about 100 ms later
 * on the handler of the thread that built the adapter.
 */
package unnamed;

import android.os.Handler;
import android.widget.BaseAdapter;

import com.alibaba.mobileim.channel.IMChannel;

public abstract class AsyncLoadAdapter extends BaseAdapter implements AsyncLoadAdapter2 {

    private Handler handler = new Handler();
    private Runnable refreshRunnable = new AsyncLoadRunnable(this);

    public AsyncLoadAdapter() {
    }


    @Override
    public void notifyDataSetChangedWithAsyncLoad() {
        if (IMChannel.DEBUG) {
            Logger3.d(getClass().getSimpleName(), "notifyDataSetChangedWithAsyncLoad");
        }
        notifyDataSetChanged();
        // Removing the pending runnable first means a burst of calls restarts the 100 ms delay and
        // ends in a single deferred run, not one per call.
        this.handler.removeCallbacks(this.refreshRunnable);
        this.handler.postDelayed(this.refreshRunnable, 100);
    }


}
