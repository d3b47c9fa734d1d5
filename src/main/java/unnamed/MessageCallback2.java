/*
 * A single-method callback that receives one untyped object; MspMessage carries one in its
 * callback field.
 */
package unnamed;

/**
 * 消息回调
 */
public interface MessageCallback2 {
    public void onMessageExecute(Object object);
}
