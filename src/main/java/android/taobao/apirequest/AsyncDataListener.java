/*
 * Both callbacks run on the executor thread that carries out the request.
 */
package android.taobao.apirequest;

/**
 * 异步请求的监听器
 */
public interface AsyncDataListener {
    public void onDataArrive(ApiResult result);

    public void onProgress(String info, int progress, int total);
}
