/*
 * Base for HTTP tasks. It holds a URL and a result callback, reports progress 0 and then runs the
 * subclass's execute. It can build an Apache HttpClient that routes through the default
 * ProxySelector with 30-second connect and read timeouts. User agent and network type are static,
 * so one prepareHttpRequest call sets them for every task.
 */
package unnamed;

import java.net.ProxySelector;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.CoreConnectionPNames;

public abstract class HttpTask implements Runnable {
	protected static String userAgent;
	protected static byte networkType;

	protected String url;
	protected ResultCallback2 callback;

	protected HttpTask(ResultCallback2 callback, String url) {
		this.callback = callback;
		this.url = url;
	}

	public static void prepareHttpRequest(String ua, byte nt) {
		userAgent = ua;
		networkType = nt;
	}

	@Override
	public void run() {
		// Progress 0 reaches the callback before any network work starts; execute's return value
		// is dropped here.
		if (callback != null) callback.onProgress(0);
		execute();
	}

	protected abstract byte[] execute();
	
	protected HttpClient createHttpClient(){
		HttpClient client;
		try {
			client = new DefaultHttpClient();
			// Routed through the system proxy settings, as the platform's bundled client does.
			((DefaultHttpClient) client).setRoutePlanner(new ProxySelectorRoutePlanner(
					client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
			// 30000 ms gives a 30-second limit for opening the connection; the next parameter sets
			// the same limit for waiting on data.
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
			client.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 30000);
		} catch (Exception e) {
			// Any failure while setting up yields null, so callers have to check the returned
			// client.
			client = null;
		}
		return client;
	}

}
