/*
 * Unchecked, so callers may throw it without declaring it.
 */
package android.taobao.util;

/**
 * 在不允许的线程中调用时抛出
 */
public class CalledFromWrongThreadException extends RuntimeException {
    public CalledFromWrongThreadException() {
        super("called from wrong thread");
    }
}
