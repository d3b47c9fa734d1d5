/*
 * Singleton that, once init runs, installs a default uncaught-exception handler. When the crash
 * has an OutOfMemoryError anywhere in its cause chain, the handler writes a heap dump to a fixed
 * file, then passes the crash to the previously installed handler.
 */
package unnamed;

import android.content.Context;
import android.os.Debug;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 内存溢出时把堆转储到应用的外部文件目录(没有时用缓存目录)下的oom.hprof，供分析
 */
public class HeapDumper {

    private static final HeapDumper instance = new HeapDumper();

    private boolean initialized;

    private HeapDumper() {
    }

    public static HeapDumper getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        // Only the first call installs the handler; later calls, even with another Context, keep
        // the first file path.
        if (initialized) {
            return;
        }
        initialized = true;
        File dir = context.getExternalFilesDir(null);
        // The path is fixed at init, so every dump targets the same file.
        final File file = new File(dir != null ? dir : context.getCacheDir(), "oom.hprof");
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                // Dump failures are only logged, so the earlier handler still gets the crash.
                if (isOutOfMemory(ex)) {
                    try {
                        Debug.dumpHprofData(file.getAbsolutePath());
                    } catch (IOException e) {
                        Log.w("HeapDumper", e);
                    }
                }
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }

    private static boolean isOutOfMemory(Throwable ex) {
        // Walks getCause. For example, a RuntimeException whose cause is an OutOfMemoryError
        // returns true.
        for (Throwable t = ex; t != null; t = t.getCause()) {
            if (t instanceof OutOfMemoryError) {
                return true;
            }
        }
        return false;
    }
}
