package android.taobao.windvane.packageapp.zipapp.utils;

/**
 * 离线包的状态与更新类型
 */
public class ZipAppConstants {
    /** 状态：未安装 */
    public static final int UNINSTALLED = 0;
    /** 状态：已安装最新版本 */
    public static final int NEWEST = 1;
    /** 更新类型：需要强制更新，未更新完时走线上 */
    public static final int FORCE_UPDATE = 1;
    /** 更新类型：始终走线上 */
    public static final int FORCE_ONLINE = 2;
}
