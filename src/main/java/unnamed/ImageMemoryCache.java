/*
 * Keeps decoded BitmapDrawables in memory under string keys, bounded by an LruCache whose entry
 * sizes are bitmap byte counts. On API 14 and later it registers for system memory-trim callbacks,
 * which shrink or empty the cache under pressure, and it unregisters them when finalized. Lookups
 * answer through a DrawableCallback on the caller's thread and hand back null on a miss. Reads and
 * writes of the LruCache lock on the cache object.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.util.Log;

public class ImageMemoryCache implements MemoryCache {
    LruDrawableCache cache;
    /**
     * Running sum of bytes passed to set. Nothing subtracts evicted or replaced entries, so it
     * only grows.
     */
    int totalBytes;
    /**
     * Same limit handed to the LruCache, in bytes since entry sizes are byte counts.
     * MemoryTrimCallbacks reads it to decide whether halving is worthwhile.
     */
    int maxSize;
    ComponentCallbacks componentCallbacks = null;
    Context appContext = null;

    int trimCount = 0;
    int addCount = 0;

    @SuppressLint("NewApi")
    public ImageMemoryCache(Context context, int maxSize) {
        cache = new LruDrawableCache(maxSize);
        this.maxSize = maxSize;
        if (context != null) {
            // Context.registerComponentCallbacks exists only from API 14, hence the version gate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                componentCallbacks = new MemoryTrimCallbacks(this);
                context.registerComponentCallbacks(componentCallbacks);
            }
            if (context != null) {
                // Only the application context is stored, and finalize uses it to unregister the
                // callbacks.
                appContext = context.getApplicationContext();
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void finalize() {
        if (appContext != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (componentCallbacks != null) {
                    appContext.unregisterComponentCallbacks(componentCallbacks);
                }
            }
            appContext = null;
        }
    }

    private int measureBytes(BitmapDrawable drawable) {
        int result = 0;
        if (drawable != null) {
            Bitmap bitmap = drawable.getBitmap();
            if (bitmap != null) {
                // Size of the pixel buffer. A 100x50 ARGB_8888 bitmap has 400 row bytes, giving
                // 20000. A null drawable or bitmap counts as 0.
                result = bitmap.getRowBytes() * bitmap.getHeight();
            }
        }
        return result;
    }

    @Override
    public void set(String key, BitmapDrawable drawable) {
        Log.w(Phenix.TAG, "image add to memory:" + key);
        // The entry measures its bitmap once, on creation, so the size LruCache charges on insert
        // is the same size it subtracts on removal.
        DrawableEntry entry = new DrawableEntry(drawable);
        addCount++;
        totalBytes += measureBytes(drawable);
        synchronized (cache) {
            // Putting an existing key replaces the old entry, and least recently used entries may
            // be evicted to stay within maxSize.
            cache.put(key, entry);
        }
    }

    @Override
    public void get(String key, DrawableCallback callback) {
        DrawableEntry entry;
        synchronized (cache) {
            entry = cache.get(key);
        }
        if (entry == null) {
            // A miss still calls back, with null, so each get produces exactly one callback.
            callback.gotDrawable(null);
            Log.v(Phenix.TAG, "drawable not found in memory:" + key);
            return;
        } else {
            BitmapDrawable drawable = entry.drawable;
            if (drawable == null) {
                callback.gotDrawable(null);
                Log.v(Phenix.TAG, "!!! drawable is null:" + key);
            } else {
                Log.w(Phenix.TAG, "image got from memory:" + key);
                callback.gotDrawable(drawable);
                report();
            }
        }
    }

    @Override
    public String report() {
        // With sizeOf overridden, LruCache.size() is the sum of entry sizes, here bytes, not the
        // entry count.
        String res = "size:" + cache.size() + ",create:" + cache.createCount() + ",hit:" + cache.hitCount() + ",evict:" + cache.evictionCount();
        Log.v(Phenix.TAG, "report:" + res);
        return res;
    }

    class LruDrawableCache extends LruCache<String, DrawableEntry> {

        public LruDrawableCache(int maxSize) {
            super(maxSize);
        }

        protected void notifyEntryRemoved(boolean evicted, String key, DrawableEntry oldValue, DrawableEntry newValue) {
            Log.w(Phenix.TAG, "entryRemoved:" + key + ",oldValue=" + oldValue);
            super.entryRemoved(evicted, key, oldValue, newValue);
        }

        protected int computeSize(String key, DrawableEntry drawable) {
            int result = drawable.getSize();
            Log.v(Phenix.TAG, "sizeOf:" + result + ",key=" + key);
            // A zero or negative size is only logged with a stack trace and is still returned. A
            // zero-sized entry never counts toward the limit.
            if (result <= 0) {
                try {
                    throw new Exception("res:" + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        @Override
        protected void entryRemoved(boolean evicted, String key, DrawableEntry oldValue, DrawableEntry newValue) {
            notifyEntryRemoved(evicted, key, oldValue, newValue);
        }

        @Override
        protected int sizeOf(String key, DrawableEntry drawable) {
            return computeSize(key, drawable);
        }
    }

    class DrawableEntry {
        int size;
        BitmapDrawable drawable;

        DrawableEntry(BitmapDrawable drawable) {
            size = 0;
            this.drawable = drawable;
            size = measureBytes(drawable);
        }

        int getSize() {
            return size;
        }
    }
}
