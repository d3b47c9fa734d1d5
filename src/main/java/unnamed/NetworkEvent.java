/*
 * Container for the event types the network layer passes to callbacks.
 */
package unnamed;

/**
 * 网络层回调的事件
 */
public interface NetworkEvent {

    /**
     * 收到的一段响应数据
     */
    interface SessionEvent {
        int getSize();

        byte[] getBytedata();
    }
}
