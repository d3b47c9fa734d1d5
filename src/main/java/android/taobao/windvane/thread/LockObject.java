/*
 * Holds one public mutable int, result, which starts at 0.
 */
package android.taobao.windvane.thread;

/**
 * 同步等待下载结果用的锁，result为-1表示下载失败
 */
public class LockObject {
    public int result = 0;
}
