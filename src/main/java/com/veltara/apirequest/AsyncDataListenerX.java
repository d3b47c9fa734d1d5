package com.veltara.apirequest;

/**
 * @Description 异步操作监听器
 */
public interface AsyncDataListenerX {
    /**
     * Receives the finished result; onProgress reports current out of count.
     */
    public void onDataArrive(ApiResultX result);
    public void onProgress(String method, int current, int count);
}
