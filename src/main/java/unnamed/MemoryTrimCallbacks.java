/*
 * Shrinks an ImageMemoryCache when the system asks the app to trim memory. Configuration changes
 * and low-memory calls are ignored.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.util.Log;

class MemoryTrimCallbacks implements ComponentCallbacks2 {

    final ImageMemoryCache cache;

    MemoryTrimCallbacks(ImageMemoryCache cache) {
        this.cache = cache;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {}

    @Override
    public void onLowMemory() {}

    @Override
    public void onTrimMemory(int level) {
        Log.w(Phenix.TAG, "on critical memory!!!!!");
        cache.report();
        int size = cache.cache.size();
        int targetSize = size / 2;
        // Halves only when half the current byte size is above 2 MiB and above an eighth of the
        // limit. With a 16 MiB limit, 10 MiB cached is trimmed to 5 MiB, while 3 MiB is left
        // alone.
        if (targetSize > 1024 * 1024 * 2 && targetSize > cache.maxSize / 8) {
            cache.cache.trimToSize(targetSize);
        }
        // The critical level and every higher level, including the background levels, empty the
        // cache entirely.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            cache.cache.evictAll();
        }
    }
}
