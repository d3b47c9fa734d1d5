package android.taobao.windvane.config;

/**
 * 服务端下发的开关
 */
public class WVServerConfig {
    /** 是否开启URL缓存 */
    public static boolean CACHE = true;
}
