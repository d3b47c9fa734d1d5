/*
 * Carries an HTTP request and its listener so the connection runs on whichever thread executes
 * this task. run makes a new HttpConnector and connects synchronously, passing it the listener.
 */
package unnamed;

import android.taobao.windvane.connect.ConnectManager;
import android.taobao.windvane.connect.HttpConnectListener;
import android.taobao.windvane.connect.HttpConnector;
import android.taobao.windvane.connect.HttpRequest;

public class HttpConnectTask implements Runnable {
    final ConnectManager manager;
    final HttpConnectListener listener;
    final HttpRequest request;

    public HttpConnectTask(ConnectManager manager, HttpRequest request, HttpConnectListener listener) {
        this.manager = manager;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void run() {
        new HttpConnector().syncConnect(this.request, this.listener);
    }
}
