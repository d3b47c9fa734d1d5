/*
 * Per-request network settings read by MtopProxy: HTTP method, protocol, an optional ttid, and
 * connect and read timeouts in milliseconds (10000 and 15000), which have no setters.
 */
package mtopsdk.mtop.common;

import java.io.Serializable;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.ProtocolEnum;

/**
 * 一次请求的网络属性
 */
public class MtopNetworkProp implements Serializable {

    private static final long serialVersionUID = 1L;

    private MethodEnum method = MethodEnum.GET;
    private ProtocolEnum protocol = ProtocolEnum.HTTP;
    /**
     * When this is null, buildParams uses the global ttid.
     */
    private String ttid;
    private int connTimeout = 10000;
    private int socketTimeout = 15000;

    public MethodEnum getMethod() {
        return method;
    }

    public void setMethod(MethodEnum method) {
        // Null is ignored, so method and protocol are never null, which MtopProxy.send relies on.
        if (method != null) {
            this.method = method;
        }
    }

    public ProtocolEnum getProtocol() {
        return protocol;
    }

    public void setProtocol(ProtocolEnum protocol) {
        if (protocol != null) {
            this.protocol = protocol;
        }
    }

    public String getTtid() {
        return ttid;
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    public int getConnTimeout() {
        return connTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }
}
