/*
 * Keeps one text file in the app's files folder and reads or writes its whole content as UTF-8.
 * setContext must run first: until then read returns null and write does nothing. Every method
 * synchronizes on the single instance, so through this class a read never sees another thread's
 * half-finished write. The time and count of successful writes are kept in memory only.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * HttpDns 解析结果的本地文件缓存
 */
public class CacheFileStorage {
    private static final String FILE_NAME = "httpdns_cache";
    private static final CacheFileStorage instance = new CacheFileStorage();

    private Context context;
    private long lastWriteTime;
    private int writeFileCount;

    private CacheFileStorage() {
    }

    public static CacheFileStorage getInstance() {
        return instance;
    }

    public synchronized void setContext(Context context) {
        // The application context is kept, so the singleton does not hold on to a shorter-lived
        // one.
        this.context = context.getApplicationContext();
    }

    /**
     * 未设置 Context、文件不存在或读取失败时返回 null
     */
    public synchronized String read() {
        if (context == null) {
            return null;
        }
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            // read returns -1 at end of file, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public synchronized void write(String content) {
        if (context == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            // Opening without append truncates the file, so each write replaces the whole earlier
            // content.
            out = new FileOutputStream(new File(context.getFilesDir(), FILE_NAME));
            out.write(content.getBytes("UTF-8"));
            // Both are updated only after the bytes were written; a failed write leaves them
            // unchanged.
            lastWriteTime = System.currentTimeMillis();
            writeFileCount++;
        } catch (IOException e) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public synchronized long getLastWriteTime() {
        return lastWriteTime;
    }

    /**
     * 本次进程内写文件的次数
     */
    public synchronized int getWriteFileCount() {
        return writeFileCount;
    }
}
