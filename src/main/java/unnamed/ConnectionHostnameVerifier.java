/*
 * Hostname verifier built from one connection. It captures that connection's Host request header
 * at construction and passes it, instead of the connected hostname, to the default verifier.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 按 IP 直连时用请求头中的 Host 校验证书，否则按连接的主机名校验
 */
class ConnectionHostnameVerifier implements HostnameVerifier {
    private final String host;

    ConnectionHostnameVerifier(HttpsURLConnection conn) {
        // Read once here, so a Host header set after construction is not seen.
        this.host = conn.getRequestProperty("Host");
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host != null ? host : hostname, session);
    }
}
