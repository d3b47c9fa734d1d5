/*
 * Groups the callback interfaces a network request may use; a caller implements whichever ones it
 * needs.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * 网络请求的业务回调，按实现的接口接收数据、响应码或推送消息
 */
public interface NetworkCallback {

    interface DataReceivedCallback {
        void onDataReceived(NetworkEvent.SessionEvent event, Object context);
    }

    interface ResponseCodeCallback {
        /**
         * Receives the status code, the header map and the caller's context object.
         */
        boolean onResponseCode(int responseCode, Map<String, List<String>> headers, Object context);
    }

    interface MessageListener {
        void onMsg(String msg);
    }
}
