/*
 * Encryption mode of a request, sent across processes as its int value.
 */
package unnamed;

/**
 * 请求的加密方式，跨进程时以intValue传递
 */
public enum SslMode {
    SSL_NOT_ENCRYPT(0), SSL_0_RTT(1);

    private final int value;

    SslMode(int value) {
        this.value = value;
    }

    /**
     * Returns the fixed code given in the constant's declaration: 0 or 1.
     */
    public int intValue() {
        return value;
    }
}
