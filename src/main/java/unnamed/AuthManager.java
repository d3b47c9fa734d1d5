/*
 * Eagerly created singleton whose getAuthInfo returns null in every case.
 */
package unnamed;

/**
 * 设备的指纹认证服务。本设备没有指纹硬件，也就没有认证器的信息
 */
public class AuthManager {
    private static final AuthManager instance = new AuthManager();

    public static AuthManager getInstance() {
        return instance;
    }

    /**
     * 认证器信息，没有指纹硬件时为null
     */
    public String[] getAuthInfo() {
        return null;
    }
}
