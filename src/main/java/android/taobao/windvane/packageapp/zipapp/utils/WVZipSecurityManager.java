package android.taobao.windvane.packageapp.zipapp.utils;

/**
 * 离线包的安全校验
 */
public class WVZipSecurityManager {
}
