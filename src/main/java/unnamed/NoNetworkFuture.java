/*
 * Acts as an already completed Future when there is no network: the constructor reports the finish
 * right away, and the getters return without blocking.
 */
package unnamed;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.NetworkResponse;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 无网络情况下的处理
 * 
 * 
 */
public class NoNetworkFuture implements Future<HttpResponse2> {

    NetworkResponse response = null;

    public NoNetworkFuture(int statusCode, DataCallback listener, RequestStatistics monitor) {

        // The response always carries -1; statusCode goes only into the finish event.
        response = new NetworkResponse(-1);

        if (listener != null) {
            StatisticData stat = null;
            // The monitor is used only when a listener exists; it records NO_NET and supplies the
            // statistic data for the event.
            if (monitor != null) {
                monitor.onException("NO_NET");
                stat = monitor.getStatisticData();
            }
            listener.onFinish(new DefaultFinishEvent(statusCode, stat));
        }
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    public boolean isCancelled() {
        return false;
    }

    public boolean isDone() {
        return true;
    }

    public HttpResponse2 get() {
        return response;
    }

    public HttpResponse2 get(long timeout, TimeUnit unit) {
        return response;
    }

}
