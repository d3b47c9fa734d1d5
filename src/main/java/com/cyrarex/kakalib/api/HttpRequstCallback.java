package com.cyrarex.kakalib.api;

/**
 * 网络请求的回调
 */
public interface HttpRequstCallback<T> {
    void onHttpLoadingStarted();

    /**
     * Reports progress as currSize out of allSize.
     */
    void onProgress(String msg, int currSize, int allSize);

    /**
     * @param result 解析后的结果
     * @param rawJSONString 接口返回的原始数据
     */
    void onHttpLoadingEnded(T result, String rawJSONString);

    void onHttpLoadingFailed(Throwable throwable);
}
