/*
 * Runs httpdns requests on one background thread, one at a time in submission order; each task
 * calls HttpDnsClient.sendRequest with its type.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * httpdns请求的任务池：请求在一个后台线程上依次执行
 */
public class HttpDnsTaskPool {

	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public void addTaskToPool(final RequestType type, Object extra) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				HttpDnsClient.sendRequest(type);
			}
		});
	}
}
