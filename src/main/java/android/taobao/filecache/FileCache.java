/*
 * Keeps one process-wide registry of FileDir objects, one per name and location pair, created
 * lazily under the class lock. getInsatance keeps only the application context of the first
 * caller, and later contexts are ignored. getFileDirInstance does not call FileDir.init, so
 * callers must do that before use. releaseFileDir only forgets the entry and deletes nothing on
 * disk.
 */
package android.taobao.filecache;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 按名称管理缓存目录，onDisk为true时在应用缓存目录，false时在SD卡的应用缓存目录
 */
public class FileCache {
    private static FileCache instance;
    private Context context;
    private final Map<String, FileDir> dirs = new HashMap<String, FileDir>();

    private FileCache(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FileCache getInsatance(Context context) {
        if (instance == null) {
            instance = new FileCache(context);
        }
        return instance;
    }

    /**
     * SD卡不可用时返回null
     */
    public synchronized FileDir getFileDirInstance(String name, boolean onDisk) {
        // The key joins the name and the flag, so "img" with true gives "imgtrue" and the same
        // name gets separate entries per location.
        String key = name + onDisk;
        FileDir dir = dirs.get(key);
        if (dir == null) {
            File root = onDisk ? context.getCacheDir() : context.getExternalCacheDir();
            if (root == null) {
                return null;
            }
            dir = new FileDir(new File(root, name));
            dirs.put(key, dir);
        }
        return dir;
    }

    public synchronized void releaseFileDir(String name, boolean onDisk) {
        dirs.remove(name + onDisk);
    }
}
