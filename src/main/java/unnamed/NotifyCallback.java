/*
 * Single-method callback; the ResultCode argument reports the outcome.
 */
package unnamed;

/**
 * FIDO结果通知完成的回调
 */
public interface NotifyCallback {
    void NotifyResponseCompleted(ResultCode code);
}
