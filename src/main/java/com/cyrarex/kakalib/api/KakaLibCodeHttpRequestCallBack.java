/*
 * Base request callback that also carries the scanned code. It supplies empty start and progress
 * handlers, so subclasses implement only the end and failure methods.
 */
package com.cyrarex.kakalib.api;

/**
 * 带有扫描码的请求回调
 */
public abstract class KakaLibCodeHttpRequestCallBack<T> implements HttpRequstCallback<T> {
    private String barCode;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    @Override
    public void onHttpLoadingStarted() {
    }

    @Override
    public void onProgress(String msg, int currSize, int allSize) {
    }
}
