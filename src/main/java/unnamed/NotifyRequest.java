/*
 * Data holder with one public content string that callers set directly.
 */
package unnamed;

/**
 * 发给FIDO服务的结果通知
 */
public class NotifyRequest {
    public String content;
}
