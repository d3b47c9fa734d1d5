/*
 * Caches H5 resources on disk, keyed by the MD5 hex of the URL, with a shared WVMemoryCache of
 * entry metadata in front. getFromCache checks memory, then disk, then expiry. Downloads, either
 * asynchronous through downloadResource or blocking through syncGetFromCache, feed SaveListener,
 * which writes the data or refreshes the metadata. One single-thread executor runs initialization,
 * downloads, removals and clearing in submission order. fileCache and imagePool may be null, and
 * every path that uses them checks for that.
 */
package android.taobao.windvane.cache;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.connect.WebListenerEx;
import android.taobao.windvane.thread.LockObject;
import android.taobao.windvane.util.DigestUtils;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.util.WVUrlUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CacheClearTask;
import unnamed.CacheRemoveTask;
import unnamed.FileCacheInitializer;

/**
 * H5资源的缓存：按URL的md5存放，图片放imagePool，其它放fileCache；
 * 过期时间取自响应头Cache-Control的max-age
 */
public class WVCacheManager {
    private static final String TAG = "WVCacheManager";
    /**
     * Takes the first max-age value, so "public, max-age=600" yields 600 seconds.
     */
    private static final Pattern MAX_AGE = Pattern.compile("max-age=(\\d+)");
    private static final WVCacheManager instance = new WVCacheManager();

    public WVFileCache fileCache;
    public WVFileCache imagePool;
    private String dirPath;
    /**
     * With a single thread, a download queued after init waits until the background directory
     * setup has run.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static WVCacheManager getInstance() {
        return instance;
    }

    /**
     * dirPath为null时用应用的缓存目录；缓存目录在后台创建
     */
    public void init(Context context, String dirPath, int type) {
        if (GlobalConfig.context == null) {
            GlobalConfig.context = context.getApplicationContext();
        }
        this.dirPath = dirPath;
        executor.execute(new FileCacheInitializer(this, dirPath));
    }

    /**
     * 缓存目录在SD卡上时为true
     */
    public boolean isSDCard() {
        File external = Environment.getExternalStorageDirectory();
        return dirPath != null && external != null && dirPath.startsWith(external.getPath());
    }

    private WVFileCache cacheOf(String url) {
        return WVUrlUtil.isImg(url) ? imagePool : fileCache;
    }

    /**
     * 未缓存或已过期返回null，过期的项在后台删除
     */
    public WVWrapFileInfo getFromCache(String url) {
        WVFileCache cache = cacheOf(url);
        String key = DigestUtils.md5ToHex(url);
        if (cache == null || key == null) {
            return null;
        }
        // On a memory miss, the metadata is read from disk, its size is taken from the data file's
        // length, and the entry is kept in memory for later calls.
        WVWrapFileInfo info = WVMemoryCache.getInstance().get(key);
        if (info == null) {
            WVFileInfo fileInfo = cache.readInfo(key);
            if (fileInfo == null) {
                return null;
            }
            info = WVWrapFileInfo.wrap(fileInfo);
            info.size = cache.getFile(key).length();
            WVMemoryCache.getInstance().put(key, info);
        }
        // Removal runs on the executor, so this call returns null without waiting for it.
        if (info.isExpired()) {
            executor.execute(new CacheRemoveTask(this, url));
            return null;
        }
        // A copy is returned so that the stream and size set here never touch the shared memory
        // entry. Each call opens a new stream, which the caller must close.
        WVWrapFileInfo result = WVWrapFileInfo.wrap(info);
        result.size = info.size;
        try {
            result.inputStream = new FileInputStream(cache.getFile(key));
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    private Map<String, String> validationHeaders(WVWrapFileInfo old) {
        Map<String, String> headers = new HashMap<String, String>();
        if (old != null && old.etag != null) {
            headers.put("If-None-Match", old.etag);
        }
        if (old != null && old.lastModified != null) {
            headers.put("If-Modified-Since", old.lastModified);
        }
        return headers;
    }

    /**
     * 后台下载并更新缓存，old不为null时带上条件请求头
     */
    public void downloadResource(String url, WVWrapFileInfo old, String pageUrl) {
        executor.execute(new WVResDownloader(url, validationHeaders(old), new SaveListener(url), null, pageUrl));
    }

    /**
     * 在当前线程下载并写入缓存，返回缓存后的结果；下载失败返回null
     */
    public WVWrapFileInfo syncGetFromCache(String url, WVWrapFileInfo old, String pageUrl, Handler handler) {
        LockObject lock = new LockObject();
        // Runs on the calling thread. A result of -1 in the lock marks a failed download;
        // otherwise the cache is read again, which can still give null if nothing was saved, for
        // example when there is no max-age.
        new WVResDownloader(url, validationHeaders(old), new SaveListener(url), lock, pageUrl).run();
        return lock.result == -1 ? null : getFromCache(url);
    }

    public void clearCache(Context context) {
        WVMemoryCache.getInstance().clear();
        // Memory metadata is cleared at once. Files are cleared in the background, and only when
        // both caches exist.
        if (fileCache != null && imagePool != null) {
            executor.execute(new CacheClearTask(this));
        }
    }

    /**
     * 把下载结果写入缓存：200写入数据，304只更新过期时间；没有max-age时不缓存
     */
    private class SaveListener implements WebListenerEx {
        private String url;

        SaveListener(String url) {
            this.url = url;
        }

        @Override
        public void callback(byte[] data, Map<String, String> headers, int type, LockObject lock) {
            WVFileCache cache = cacheOf(url);
            if (headers == null || cache == null) {
                return;
            }
            // Header names are looked up in lower case, and responses without a max-age are never
            // cached.
            String cacheControl = headers.get("cache-control");
            Matcher m = cacheControl == null ? null : MAX_AGE.matcher(cacheControl);
            if (m == null || !m.find()) {
                return;
            }
            WVFileInfo info = new WVFileInfo();
            info.fileName = DigestUtils.md5ToHex(url);
            // A max-age of 600 received at time T gives an expiry of T plus 600000 ms.
            info.expireTime = System.currentTimeMillis() + Long.parseLong(m.group(1)) * 1000;
            info.etag = headers.get("etag");
            info.lastModified = headers.get("last-modified");
            String contentType = headers.get("content-type");
            // "text/html; charset=gbk" yields the mime type text/html and the encoding gbk.
            // Without a content type, the mime type is guessed from the URL, and a missing charset
            // means utf-8.
            info.mimeType = contentType != null ? contentType.split(";")[0].trim() : WVUrlUtil.getMimeType(url);
            int charset = contentType == null ? -1 : contentType.indexOf("charset=");
            info.encoding = charset < 0 ? "utf-8" : contentType.substring(charset + 8).trim();
            // Dropping the memory entry forces the next getFromCache to reread the updated
            // metadata from disk.
            WVMemoryCache.getInstance().remove(info.fileName);
            // A 304 only rewrites the metadata, with null data, and needs an existing entry on
            // disk. Any other response needs a body.
            boolean ok = "304".equals(headers.get("response-code")) ? cache.readInfo(info.fileName) != null
                    && cache.write(info, null) : data != null && cache.write(info, data);
            TaoLog.d(TAG, "cache " + url + (ok ? " saved" : " not saved"));
        }
    }
}
