/*
 * Static two-tier key-value store: an in-memory map for temporary objects, and one file per key
 * under the app cache directory for persisted ones. All state is static, and every map or file
 * access runs under the class lock. init must run before any persisted call; until then
 * putPersistedCache returns false and getPersistedCache throws. The typed overloads check the
 * class with isInstance and give false or null on a mismatch.
 */
package com.veltara.cache;

import android.content.Context;
import android.taobao.util.TaoLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 两级缓存：临时缓存在内存中，持久化缓存以Java序列化写入应用缓存目录，
 * 只有Serializable的对象可以持久化
 */
public class Cache {
    private static final String TAG = "Cache";
    private static final String DIR = "persisted_cache";
    /**
     * Values are wrapped in CacheDo, and a stored data is never null because putTmpCache rejects
     * null.
     */
    private static final Map<String, CacheDo> tmpCache = new HashMap<String, CacheDo>();
    private static File persistDir;

    public static synchronized void init(Context context) {
        // Only the first non-null Context sets the directory; later calls keep it.
        if (persistDir == null && context != null) {
            persistDir = new File(context.getCacheDir(), DIR);
            persistDir.mkdirs();
        }
    }

    /**
     * 清空临时缓存，持久化缓存保留
     */
    public static synchronized void destroy(Context context) {
        tmpCache.clear();
    }

    public static synchronized boolean putTmpCache(String key, Object data) {
        if (key == null || data == null) {
            return false;
        }
        CacheDo cacheDo = new CacheDo();
        cacheDo.data = data;
        tmpCache.put(key, cacheDo);
        return true;
    }

    public static boolean putTmpCache(String key, Object data, Class<?> clazz) {
        // Null data fails isInstance, so the result is false; a null clazz throws
        // NullPointerException.
        return clazz.isInstance(data) && putTmpCache(key, data);
    }

    public static synchronized Object getTmpCache(String key) {
        CacheDo cacheDo = tmpCache.get(key);
        return cacheDo == null ? null : cacheDo.data;
    }

    /**
     * 缓存的对象不是clazz类型时返回null
     */
    public static Object getTmpObj(String key, Class<?> clazz) {
        Object obj = getTmpCache(key);
        // A missing key gives null, because isInstance(null) is false.
        return clazz.isInstance(obj) ? obj : null;
    }

    public static synchronized void deleteTmpCache(String key) {
        tmpCache.remove(key);
    }

    private static File file(String key) {
        // Files are named by the key's hashCode, so two keys can share one file. Example: "Aa" and
        // "BB" both hash to 2112, and the second put overwrites the first.
        return persistDir == null || key == null ? null : new File(persistDir, String.valueOf(key.hashCode()));
    }

    /**
     * 未初始化或对象不可序列化时返回false
     */
    public static synchronized boolean putPersistedCache(String key, Object data) {
        File f = file(key);
        if (f == null || !(data instanceof Serializable)) {
            return false;
        }
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f));
            try {
                // Writing the key ahead of the value lets getPersistedCache tell whether the file
                // belongs to the key being read or to a colliding one.
                out.writeObject(key);
                out.writeObject(data);
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            TaoLog.Loge(TAG, "putPersistedCache " + key + ":" + e);
            // A partly written file is deleted, so a later read finds a miss instead of a
            // truncated stream.
            f.delete();
            return false;
        }
    }

    public static boolean putPersistedCache(String key, Object data, Class<?> clazz) {
        return clazz.isInstance(data) && putPersistedCache(key, data);
    }

    /**
     * 未初始化时抛出IllegalAccessException
     */
    public static synchronized Object getPersistedCache(String key) throws IllegalAccessException {
        if (persistDir == null) {
            // Unlike the put side, reading before init throws instead of returning a silent miss.
            throw new IllegalAccessException("Cache is not initialized");
        }
        File f = file(key);
        // With persistDir set, f is null only for a null key.
        if (f == null || !f.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(f));
            try {
                // Returns null when the stored key differs, meaning the file was last written for
                // a colliding key.
                return key.equals(in.readObject()) ? in.readObject() : null;
            } finally {
                in.close();
            }
        } catch (Exception e) {
            TaoLog.Loge(TAG, "getPersistedCache " + key + ":" + e);
            // Corrupt files, or classes that no longer deserialize, are logged and read as a miss;
            // the file is left in place.
            return null;
        }
    }

    public static Object getPersistedObj(String key, Class<?> clazz) throws IllegalAccessException {
        Object obj = getPersistedCache(key);
        return clazz.isInstance(obj) ? obj : null;
    }

    public static synchronized void clearPersistedCache() {
        // Before init there is no directory and nothing is removed; the directory itself is kept.
        File[] files = persistDir == null ? null : persistDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
