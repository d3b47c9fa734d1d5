/*
 * Singleton that downloads files one at a time on a single background thread, writes each to the
 * given path, and reports progress, success and failure on the main thread. addDownloadTask queues
 * the work, and download streams the body to disk, posting progress only when the whole-number
 * percentage changes. The final result is posted through the same handler after all progress
 * posts, so listeners receive them in order.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 安装包下载：后台线程依次下载到指定文件，在主线程回调进度(0~100)和结果
 */
public class Downloader5 {

    public interface DownloadListener {
        void updateProgress(int progress);

        void onDownloadSuccess();

        void onDownloadFail();
    }

    private static final Downloader5 instance = new Downloader5();

    /**
     * With one thread, tasks run strictly in the order they were queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Downloader5() {
    }

    public static Downloader5 getInstance() {
        return instance;
    }

    public void addDownloadTask(final String filePath, final String url, final DownloadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean success = download(filePath, url, listener);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onDownloadSuccess();
                        } else {
                            listener.onDownloadFail();
                        }
                    }
                });
            }
        });
    }

    private boolean download(String filePath, String url, final DownloadListener listener) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        // Missing parent directories are created; if that fails, the task ends as a failure
        // without any network call.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 fails before the file is opened, so an existing file at
            // that path is left as it was.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // The value is -1 when the server sends no length; progress is then never reported,
            // only the final result.
            long total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastProgress = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    // e.g. 512 KB of a 2 MB body gives 25; the long arithmetic keeps done times
                    // 100 from overflowing on large files.
                    final int progress = (int) (done * 100 / total);
                    // Posting only on a change gives one callback per percentage step instead of
                    // one per buffer read.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.updateProgress(progress);
                            }
                        });
                    }
                }
            }
            return true;
        } catch (IOException e) {
            LogUtils.printExceptionStackTrace(e);
            // A failed transfer deletes the partial file so it cannot be taken for a finished one.
            file.delete();
            return false;
        } finally {
            // Errors while closing are only logged and do not change the returned result.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                LogUtils.printExceptionStackTrace(e);
            }
            if (connection != null) {
                // Releases the connection after both streams have been handled.
                connection.disconnect();
            }
        }
    }
}
