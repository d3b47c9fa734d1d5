/*
 * Request kind with three constants and no fields or methods.
 */
package unnamed;

public enum RequestType2 {
    /**
     * 未知
     */
    UNKOWN,
    REQUEST,
    REFRESH
}
