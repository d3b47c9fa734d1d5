/*
 * The same callbacks as AsyncDataListener, with a caller-supplied context passed first to tell
 * requests apart.
 */
package android.taobao.apirequest;

/**
 * 带请求上下文的异步监听器，一个监听器可服务多个请求
 */
public interface MultiTaskAsyncDataListener {
    public void onDataArrive(Object context, ApiResult result);

    public void onProgress(Object context, String info, int progress, int total);
}
