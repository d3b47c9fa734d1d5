/*
 * Two speed levels mapped to the stored integer codes 1 and 5.
 */
package unnamed;

/**
 * 网络快慢，code为本地保存的值
 */
public enum NetworkSpeed {
    Slow(1), Fast(5);

    private final int code;

    NetworkSpeed(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static NetworkSpeed valueOfCode(int code) {
        for (NetworkSpeed speed : values()) {
            if (speed.code == code) {
                return speed;
            }
        }
        // Any other code, for example 3, maps to Fast.
        return Fast;
    }
}
