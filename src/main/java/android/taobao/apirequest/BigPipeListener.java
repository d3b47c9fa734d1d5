/*
 * Called once per packet on the request's thread, with the HTTP code of the whole response.
 */
package android.taobao.apirequest;

/**
 * bigpipe合并请求中每个包到达时的回调；返回非null的结果作为整个请求的结果
 */
public interface BigPipeListener {
    public ApiResult onApiReceived(int apiCode, byte[] apiData);
}
