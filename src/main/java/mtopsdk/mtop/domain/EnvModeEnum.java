/*
 * Each constant holds a gateway host name, which MtopProxy.send places between the protocol prefix
 * and the request path.
 */
package mtopsdk.mtop.domain;

/**
 * 环境：线上、预发、日常，各自的mtop网关域名
 */
public enum EnvModeEnum {
    ONLINE("api.m.taobao.com"), PREPARE("api.wapa.taobao.com"), TEST("api.waptest.taobao.com");

    private final String host;

    EnvModeEnum(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }
}
