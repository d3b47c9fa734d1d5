package unnamed;

import org.android.spdy.SpdySession;
import org.android.spdy.SuperviseConnectInfo;

/**
 * Carries one session callback to the stream listeners, with only the fields for its type set:
 * pingId and context for pings, connectInfo for connects, and errorCode for failures.
 */
public class SessionEvent {

    /**
     * Session回调的消息类型
     */
    public enum EventType {
        SPDYPINGRECVCALLBACK, /* spdy PING消息响应 */
        SPDYSESSIONCONNECTCB, /* spdy连接建立成功消息 */
        SPDYSESSIONFAILEDERROR, /* spdy连接建立失败消息 */
    }

    SpdySession session;
    Object context;
    long pingId;
    int errorCode;
    SuperviseConnectInfo connectInfo;
    EventType eventType;
}
