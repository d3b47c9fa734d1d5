/*
 * Callback contract for one spdy request: the response code with headers, each received chunk of
 * data, the end of the data, stream close and session failure.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * 一次 spdy 请求的结果回调：响应码、数据、结束与失败
 */
public interface SpdyRequestCallback {

    void onResponseCode(int responseCode, Map<String, List<String>> resqHeaders);

    /**
     * Called once per received chunk; index and length describe that chunk, and bodyLength
     * describes the whole body.
     */
    void onDataReceiveSize(int index, int length, int bodyLength, byte[] data);

    void onDataFinished();

    void onStreamCloseCallback(int spdyError);

    void onSessionFailed(int exception);
}
