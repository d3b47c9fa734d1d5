// Stand-in for the bundled SPDY client library (an HTTP client fork, outside code, not served):
// opens plain HttpURLConnections, through the configured proxy when one is set, and keeps them in
// its connection pool. It speaks no SPDY.
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public class SpduHttpClient {

    /** 客户端配置：属性位、代理地址、代理认证 */
    public static class SpdyConfig {
        private int property;
        private String proxyIP;
        private int proxyPort;
        private String auth;

        public synchronized void setPropery(int property) {
            this.property |= property;
        }

        public synchronized boolean getProperty(int property) {
            return (this.property & property) != 0;
        }

        public synchronized void authenticationToken(String ticket, String auth) {
            this.auth = auth;
        }

        public synchronized void setSpdyProxy(String ip, int port) {
            this.proxyIP = ip;
            this.proxyPort = port;
        }

        public synchronized String getSpdyProxyIP() {
            return proxyIP;
        }
    }

    /** 客户端状态，3为已启用代理 */
    public static class SpdyStatus {
        private volatile int status;

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    protected final SpdyConfig spdyConfig = new SpdyConfig();
    protected final SpdyStatus spdyStatus = new SpdyStatus();
    private final SpduConnectionPool connectionPool = new SpduConnectionPool(SpdyWindowConfig.getWindowSize(), 5,
            SpdyWindowConfig.getWindowSize());
    private int retryConnectionTime;

    public void setSpdyRetryConnectionTime(int time) {
        retryConnectionTime = time;
    }

    int getSpdyRetryConnectionTime() {
        return retryConnectionTime;
    }

    public SpduConnectionPool getConnectionPool() {
        return connectionPool;
    }

    public HttpURLConnection open(URL url) throws IOException {
        HttpURLConnection conn;
        synchronized (spdyConfig) {
            if (spdyConfig.proxyIP != null) {
                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(spdyConfig.proxyIP, spdyConfig.proxyPort));
                conn = (HttpURLConnection) url.openConnection(proxy);
                if (spdyConfig.auth != null) {
                    conn.setRequestProperty("Proxy-Authorization", spdyConfig.auth);
                }
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }
        }
        connectionPool.put(conn);
        return conn;
    }
}
