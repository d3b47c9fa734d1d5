// Stand-in for the SPDY session library (outside code, not served): each request of a session
// is carried over plain HTTP (java.net.HttpURLConnection) to the same host.
package org.android.spdy;

import java.util.List;
import java.util.Map;

/** stream callbacks; the last Object argument is the stream's user data */
public interface Spdycb {

    void spdyDataSendCallback(SpdySession session, boolean isSuccess, long streamId, int length, Object streamUserData);

    void spdyOnStreamResponse(SpdySession session, long streamId, Map<String, List<String>> headers, Object streamUserData);

    void spdyDataChunkRecvCB(SpdySession session, boolean isEOF, long streamId, byte[] data, int length, Object streamUserData);

    void spdyDataRecvCallback(SpdySession session, boolean isFin, long streamId, int length, Object streamUserData);

    void spdyStreamCloseCallback(SpdySession session, long streamId, int errorCode, Object streamUserData, SuperviseData data);

    void spdyRequestRecvCallback(SpdySession session, long streamId, Object streamUserData);
}
