/*
 * Runs requests off the caller's thread on one shared pool. Each call wraps the URL or request in
 * a task, queues it, and returns at once; results reach the listener later.
 */
package android.taobao.windvane.connect;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.HttpConnectTask;
import unnamed.HttpSyncTask;

/**
 * 在后台线程中发送请求，结果交给监听器
 */
public class ConnectManager {
    private static final ConnectManager instance = new ConnectManager();
    /**
     * At most two requests run at once; further tasks wait in the fixed pool's unbounded queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static ConnectManager getInstance() {
        return instance;
    }

    public void connect(String url, HttpConnectListener<HttpResponse> listener) {
        executor.execute(new HttpSyncTask(this, url, listener));
    }

    public void connect(HttpRequest request, HttpConnectListener<HttpResponse> listener) {
        executor.execute(new HttpConnectTask(this, request, listener));
    }
}
