/*
 * Enumerates the two connection kinds, short-lived HTTP and long-lived SPDY, each with a numeric
 * code.
 */
package unnamed;

/**
 * 连接类型
 */
public enum ConnType {
    /**
     * 短链类型
     */
    HTTP(1),

    /**
     * 长连类型
     */
    SPDY(2);

    ConnType(int type) {
        this.connType = type;
    }

    private int connType;

    public int getConnType() {
        return connType;
    }

    public void setConnType(int connType) {
        this.connType = connType;
    }
}
