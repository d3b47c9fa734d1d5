package unnamed;

/**
 * 发送网络请求
 */
public interface HttpSender {

    /**
     * 同步发送，失败时返回null
     */
    HttpResponse2 syncSend(HttpRequest2 request, Object context);
}
