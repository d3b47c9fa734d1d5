/*
 * Base class for async results; HttpConnector passes the response's own status code as rspCode.
 */
package android.taobao.windvane.connect;

/**
 * 异步请求的回调；rspCode为HTTP状态码，失败时为负数
 */
public abstract class HttpConnectListener<T> {
    public abstract void onFinish(T response, int rspCode);
}
