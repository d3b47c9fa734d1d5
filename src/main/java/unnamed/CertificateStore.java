/*
 * Static certificate data: a date string and an array of hex strings, which is empty.
 */
package unnamed;

/**
 * 单点登录白名单证书；原列表不在源码中，此处为空
 */
public class CertificateStore {

    public static final String certificateDate = "01/01/1970 00:00:00";

    public static final String[] certificateHexes = new String[0];
}
