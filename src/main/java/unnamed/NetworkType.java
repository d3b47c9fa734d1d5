/*
 * Three-way connection kind returned by NetworkUtils.getNetConnectionType.
 */
package unnamed;

/**
 * 当前联网方式
 */
public enum NetworkType {
    NONE, WIFI, MOBILE
}
