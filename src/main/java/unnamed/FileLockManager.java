/*
 * Process-wide singleton that holds exclusive file locks across processes, keyed by absolute path.
 * Both methods synchronize on the one instance, so a thread blocked inside LockExclusive also
 * holds off unLock for every other file.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.Map;

/**
 * 跨进程的文件独占锁，按文件的绝对路径记录
 */
public class FileLockManager {

    private static final FileLockManager instance = new FileLockManager();

    private final Map<String, FileLock> locks = new HashMap<String, FileLock>();

    private FileLockManager() {
    }

    public static FileLockManager getInstance() {
        return instance;
    }

    /**
     * 阻塞直到取得锁；文件打不开时返回false
     */
    public synchronized boolean LockExclusive(File file) {
        String key = file.getAbsolutePath();
        // A path this process has already locked returns true at once without locking again, so
        // one unLock releases it however many times it was locked.
        if (locks.containsKey(key)) {
            return true;
        }
        try {
            // Mode "rw" creates the file if it does not exist; the channel stays open for as long
            // as the lock is held.
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            // FileChannel.lock blocks until no other process holds a lock on the file.
            FileLock lock = raf.getChannel().lock();
            locks.put(key, lock);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 释放锁并关闭文件，没有锁时什么也不做
     */
    public synchronized void unLock(File file) {
        FileLock lock = locks.remove(file.getAbsolutePath());
        if (lock != null) {
            try {
                lock.release();
                // Closing the channel also closes the file that LockExclusive opened for it.
                lock.channel().close();
            } catch (IOException e) {
                // 锁随文件关闭释放
            }
        }
    }
}
