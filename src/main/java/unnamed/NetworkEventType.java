/*
 * Lists network event kinds, each with an int code.
 */
package unnamed;

public enum NetworkEventType {
    /**
     * 网络变化
     */
    NET_CHANGED(1);

    NetworkEventType(int v) {
        value = v;
    }

    private int value;

    public int getValue() {
        return value;
    }
}
