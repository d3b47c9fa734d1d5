/*
 * Plain holder of host-supplied values; GlobalConfig.getTtid reads ttid from it.
 */
package android.taobao.windvane.config;

/**
 * 宿主应用传给WindVane的参数
 */
public class WVAppParams {
    public String imei;
    public String imsi;
    public String appKey;
    public String appSecret;
    public String ttid;
    public String appTag;
    public String appVersion;
}
