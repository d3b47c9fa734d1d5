/*
 * Background image loader: doInBackground runs loadImage for a single URL, which tries a cached
 * file under the images directory and then a network download, handing what it finds to the
 * subclass's loadFromFile or loadFromBytes. The static loadingUrls set is shared by every task;
 * isPathInLoading claims a URL in it and onPostExecute releases it. Download progress arrives
 * through the ResultCallback2 methods and is republished as task progress.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Environment;
import android.webkit.URLUtil;

import com.alibaba.mobileim.channel.IMChannel;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public abstract class AsyncImageLoadTask<T> extends AsyncTask<String, Integer, T>
        implements ResultCallback2 {
    private static final String TAG = AsyncImageLoadTask.class.getSimpleName();
    /**
     * Shared by all tasks; in this file it is filled by isPathInLoading and emptied by
     * onPostExecute.
     */
    protected static Set<String> loadingUrls = new HashSet(8);
    protected static int maxRetryCount = 10;
    protected int progress;
    private String currentUrl;
    protected AccountState client;
    protected String md5FileName;

    public AsyncImageLoadTask(AccountState client) {
        this.client = client;
    }

    protected T loadImage(String... strings) {
        if (strings == null || strings.length != 1) {
            return null;
        }
        this.currentUrl = strings[0];
        if (IMChannel.DEBUG) {
            Logger3.d(TAG, "doInBackground url=" + this.currentUrl);
        }
        String fileName = FileNameUtils.getFileName(this.currentUrl);
        this.md5FileName = FileNameUtils.getMD5FileName(this.currentUrl);

        if ("mounted".equals(Environment.getExternalStorageState())) {
            File file = new File(WangWangStoragePaths.imagesDir, fileName);

            // The plain file name is used if that file exists; otherwise the MD5-derived name is
            // tried.
            String name = file.exists() ? fileName : this.md5FileName;

            T result = loadFromFile(this.currentUrl, name);
            // A Boolean false result is treated like null, so the code falls through to the
            // download.
            if ((result != null) && (!result.equals(Boolean.valueOf(false)))) {
                return result;
            }
        }

        if (!URLUtil.isValidUrl(this.currentUrl)) {
            return null;
        }

        if ("mounted".equals(Environment.getExternalStorageState())) {
            // This task is passed as the callback, so download progress reaches onProgress and
            // then publishProgress.
            byte[] bytes = WxApiClient.getInstance().downloadFile(this.client, this.currentUrl, this);

            if ((bytes != null) && (bytes.length > 0)) {
                T result = loadFromBytes(this.currentUrl, bytes);
                if (result != null) {
                    return result;
                }
            }
        }

        return null;
    }

    protected void onPostExecute(T result) {
        super.onPostExecute(result);
        loadingUrls.remove(this.currentUrl);
    }

    protected abstract T loadFromFile(String url, String path);

    protected abstract T loadFromBytes(String url, byte[] bytes);

    /**
     * Check-and-claim: returns true if the path is already loading; otherwise records it and
     * returns false, so only the first caller for a path sees false.
     */
    public static boolean isPathInLoading(String path) {
        boolean hasLoad = true;
        if (loadingUrls.contains(path)) {
            return hasLoad;
        }

        hasLoad = false;
        loadingUrls.add(path);
        return hasLoad;
    }

    protected T doInBackground(String[] params) {
        return loadImage(params);
    }

    public void onSuccess(Object... result) {
    }

    public void onError(int code, String info) {
    }

    public void onProgress(int progress) {
        publishProgress(new Integer[] { Integer.valueOf(progress) });
    }
}
