/*
 * Result codes for storing a certificate; intValue gives each constant's integer code.
 */
package unnamed;

/**
 * 存放证书的结果
 */
public enum CertificateStatus {
    NOT_USEABLE(-1);

    private final int value;

    CertificateStatus(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
