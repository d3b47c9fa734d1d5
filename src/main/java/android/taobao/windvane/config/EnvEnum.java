/*
 * Maps each runtime environment to the host label that ApiUrlManager inserts into configuration
 * URLs.
 */
package android.taobao.windvane.config;

/**
 * WindVane的运行环境：日常、预发、线上
 */
public enum EnvEnum {
    DAILY("waptest"), PRE("wapa"), ONLINE("m");

    private String key;

    EnvEnum(String key) {
        this.key = key;
    }

    /**
     * 环境对应的域名段，如线上为m
     */
    public String getKey() {
        return key;
    }
}
