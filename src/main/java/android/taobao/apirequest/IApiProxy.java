/*
 * Both methods take the ApiID handle returned by an earlier request.
 */
package android.taobao.apirequest;

/**
 * 可取消、可重试的请求代理
 */
public interface IApiProxy {
    public boolean cancelApiCall(ApiID apiID);

    public ApiID asyncRetryApiCall(ApiID apiID);
}
