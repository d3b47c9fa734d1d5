/*
 * Runnable that performs one HTTP request for a fixed URL when run, through WindVane's
 * HttpConnector synchronous connect, with results going to the given listener.
 */
package unnamed;

import android.taobao.windvane.connect.ConnectManager;
import android.taobao.windvane.connect.HttpConnectListener;
import android.taobao.windvane.connect.HttpConnector;
import android.taobao.windvane.connect.HttpRequest;

public class HttpSyncTask implements Runnable {

	final String url;
	final ConnectManager manager;
	final HttpConnectListener listener; 
	
	public HttpSyncTask(ConnectManager connectManager, String url, HttpConnectListener listener){
		this.manager = connectManager;
		this.url = url;
		this.listener = listener;
	}
	
	@Override
	public void run() {
		// A fresh request and connector are built on each run, so nothing is kept between runs.
		HttpRequest request = new HttpRequest(url);
		HttpConnector connector = new HttpConnector();
		connector.syncConnect(request, listener);
	}

}
