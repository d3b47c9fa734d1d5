/*
 * Bundles one RequestConfig with a RequestStatistics monitor and a DataCallback built from the
 * caller's context, handler and listener. Each task is stamped with its creation time. Tasks are
 * Comparable so they can be ordered by priority and then by age.
 */
package unnamed;

import android.os.Handler;

import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;

import java.security.InvalidParameterException;

public class RequestTask implements Comparable<RequestTask> {
    protected RequestConfig request;
    protected DataCallback callback;
    protected RequestStatistics monitor;
    protected final long createTime;
    protected RequestTask.Priority2 priority = RequestTask.Priority2.normal;

    public void setPriority(RequestTask.Priority2 priority) {
        this.priority = priority;
    }

    public RequestTask(RequestConfig request, ParcelableObject userContext, Handler handler, ParcelableNetworkListener listener) {
        // A null request is rejected here, before any monitor or callback is built.
        if(request == null) {
            throw new InvalidParameterException("request is null");
        } else {
            this.request = request;
            this.monitor = new RequestStatistics(request);
            this.callback = new DataCallback(userContext, handler, listener, request);
            this.createTime = System.currentTimeMillis();
        }
    }

    public int compareTo(RequestTask that) {
        // Normal sorts before background. Within the same priority, newer tasks come first: with
        // this created at 1000 and that at 400, 400 − 1000 = −600, so this goes first.
        return this.priority != that.priority?(this.priority == RequestTask.Priority2.normal?-1:1):(int)(that.createTime - this.createTime);
    }

    public static enum Priority2 {
        normal,
        background;

        private Priority2() {
        }
    }
}
