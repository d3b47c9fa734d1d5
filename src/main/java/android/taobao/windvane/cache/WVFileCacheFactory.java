/*
 * Places a WVFileCache in a subdirectory called name, under an explicit path or under one of the
 * application's cache directories.
 */
package android.taobao.windvane.cache;

import android.taobao.windvane.config.GlobalConfig;

import java.io.File;

/**
 * 创建缓存目录
 */
public class WVFileCacheFactory {
    private static final WVFileCacheFactory instance = new WVFileCacheFactory();

    public static WVFileCacheFactory getInstance() {
        return instance;
    }

    /**
     * dirPath为null时放在应用的缓存目录(preferSDCard时优先SD卡上的应用缓存目录)下
     */
    public WVFileCache createFileCache(String dirPath, String name, int capacity, boolean preferSDCard) {
        File root;
        if (dirPath != null) {
            root = new File(dirPath);
        } else {
            root = preferSDCard ? GlobalConfig.context.getExternalCacheDir() : null;
            // getExternalCacheDir returns null when external storage is unavailable, so the
            // internal cache directory is the fallback; it is also used whenever preferSDCard is
            // false.
            if (root == null) {
                root = GlobalConfig.context.getCacheDir();
            }
        }
        return new WVFileCache(new File(root, name), capacity);
    }
}
