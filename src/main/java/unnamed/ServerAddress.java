/*
 * Immutable holder of one resolved address; the HTTP and SPDY getters read the same two port
 * fields.
 */
package unnamed;

/**
 * httpdns解析出的一个服务端地址。ttl为绝对过期时间（毫秒）
 */
public class ServerAddress {
    private String ip;
    private int port;
    private int securePort;
    private long ttl;
    private boolean spdy;
    private int extPort;

    public ServerAddress(String ip, int port, long ttl) {
        // The three-argument form sets securePort to 0, spdy to false and extPort to 0.
        this(ip, port, 0, ttl, false, 0);
    }

    public ServerAddress(String ip, int port, int securePort, long ttl, boolean spdy, int extPort) {
        this.ip = ip;
        this.port = port;
        this.securePort = securePort;
        this.ttl = ttl;
        this.spdy = spdy;
        this.extPort = extPort;
    }

    public String getOriginIP() {
        return ip;
    }

    public long getOriginTTL() {
        return ttl;
    }

    public int getHttpPort() {
        return port;
    }

    public int getHttpSecPort() {
        return securePort;
    }

    /**
     * Returns the same value as getHttpPort, because SPDY and HTTP share the port field.
     */
    public int getSpdyPort() {
        return port;
    }

    /**
     * Returns the same value as getHttpSecPort.
     */
    public int getSpdySecPort() {
        return securePort;
    }

    public int getSpdyExtPort() {
        return extPort;
    }

    public boolean canWithSPDY() {
        return spdy;
    }

    @Override
    public String toString() {
        // Labels are shortened: sport is securePort and eport is extPort.
        return " ip:" + ip + " port:" + port + " sport:" + securePort + " eport:" + extPort + " spdy:" + spdy + " ttl:" + ttl;
    }
}
