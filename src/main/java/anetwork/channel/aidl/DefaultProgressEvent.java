/*
 * Immutable chunk of received response data, delivered as a session event through
 * ParcelableNetworkListener.onDataReceived.
 */
package anetwork.channel.aidl;

import unnamed.NetworkEvent;

/**
 * 收到的一段响应数据：序号、本段长度、总长度及数据
 */
public class DefaultProgressEvent implements NetworkEvent.SessionEvent {

    private final int index;
    private final int size;
    private final int total;
    /**
     * getBytedata returns this same array rather than a copy, so every reader shares it; toString
     * leaves the bytes out and prints only the index and sizes.
     */
    private final byte[] bytedata;

    public DefaultProgressEvent(int index, int size, int total, byte[] bytedata) {
        this.index = index;
        this.size = size;
        this.total = total;
        this.bytedata = bytedata;
    }

    public int getIndex() {
        return index;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    @Override
    public String toString() {
        return "DefaultProgressEvent [index=" + index + ", size=" + size + ", total=" + total + "]";
    }
}
