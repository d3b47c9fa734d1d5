/*
 * Single-method callback; headers arrive as a map holding one string value per name.
 */
package unnamed;

import java.util.Map;

/**
 * 收到一次请求的响应：状态码、响应头与响应体
 */
public interface ResponseListener {
    void onResponse(Object context, String id, int status, Map<String, String> head, byte[] body);
}
