/*
 * A handle for one request, holding the Future and the connector that cancelConnect uses.
 * Synchronous calls leave future null. getTaskId returns the taskId request header, or null when
 * there is no property or no header map.
 */
package android.taobao.apirequest;

import java.util.Map;
import java.util.concurrent.Future;

/**
 * 一次请求的句柄，用于取消和重试
 */
public class ApiID {
    Future<ApiResult> future;
    ApiConnector connector;
    public MTOPConnectorHelper m_mtopConnectorHelper;
    public ApiProperty m_apiProperty;

    public ApiID() {
    }

    public ApiID(Future<ApiResult> future, ApiConnector connector) {
        this.future = future;
        this.connector = connector;
    }

    /**
     * 异步化请求的任务id，取自请求头taskId
     */
    public String getTaskId() {
        Map<String, String> header = m_apiProperty != null ? m_apiProperty.getInputConnectionHeader() : null;
        return header != null ? header.get("taskId") : null;
    }
}
