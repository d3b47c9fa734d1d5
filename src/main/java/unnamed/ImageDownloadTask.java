/*
 * Downloads a list of image URLs one after another on its own thread. Each bitmap that decodes is
 * written to the startup picture cache and handed to the callback, then recycled.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;
import android.taobao.util.TaoLog;
import android.util.Log;

import com.taobao.apad.activity.MainActivity;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageDownloadTask extends Thread {
    private LoadCallback listener;
    Object[] urls;

    public ImageDownloadTask(Object[] objects, LoadCallback callback) {
        urls = objects;
        listener = callback;
    }

    /**
     * Every element of urls must be a String; a failed URL is logged inside downloadBitmap and the
     * loop moves on.
     */
    public void run() {
        TaoLog.Logd("Launcher_BitmapLoaderTask", "bitmap task run");
        int k = urls.length;
        for (int i = 0; i < k; i++) {
            String s = (String) urls[i];
            downloadBitmap(s);
        }

    }

    private Void downloadBitmap(String url) {
        if (url == null || url.trim().equals("")) {
            TaoLog.Loge("BitmapLoaderTask", "url is null or empty");
            return null;
        }
        // Removes all whitespace, not just at the ends: " a b.png " becomes "ab.png", and that
        // stripped form is also the cache key.
        url = url.replaceAll("\\s", "");

        HttpClient client = null;
        HttpGet getRequest = null;

        try {
            client = new DefaultHttpClient();
            getRequest = new HttpGet(url);

            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                Log.w("ImageDownloader", "Error=" + statusCode + ";URL=" + url);
                return null;
            }

            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputStream = null;
                try {
                    inputStream = entity.getContent();
                    final Bitmap bitmap = BitmapFactory.decodeStream(new FullySkippingInputStream(inputStream));
                    if (bitmap != null) {
                        // Without a listener, the decoded bitmap is neither cached nor delivered.
                        if (listener != null) {
                            StartPicCacheManager.getInstance(MainActivity.getInstance()).writeCache(url,
                                    BitmapUtils.bitmapToByte(bitmap));
                            TaoLog.Logw("Launcher_BitmapLoaderTask", (new StringBuilder())
                                    .append("putPersistedCache, url:").append(url).toString());
                            listener.onLoaded(bitmap, url);
                            // The bitmap is recycled right after onLoaded returns, so a listener
                            // must copy it or finish using it before returning.
                            bitmap.recycle();
                        }
                    }
                    return null;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    entity.consumeContent();
                }
            }
        } catch (Exception e) {
            // Aborts the failed request so its connection is not left in use.
            if (getRequest != null) {
                getRequest.abort();
            }
            Log.w("ImageDownloader", "Exception=" + e.getMessage() + ";URL=" + url);
        } finally {
            // The client here is always a DefaultHttpClient, so this falls through to shutting
            // down its connection manager.
            if ((client != null) && (client instanceof AndroidHttpClient)) {
                ((AndroidHttpClient) client).close();
            } else if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        return null;
    }

    public static interface LoadCallback {
        public abstract void onLoaded(Bitmap bitmap, String url);
    }

    /**
     * Keeps skipping until the requested count is reached or the stream ends.
     */
    static class FullySkippingInputStream extends FilterInputStream {

        /**
         * If the wrapped stream skips nothing, one byte is read to tell a stall from the end of
         * the stream. Example: for skip(10) where in.skip gives 4 and then 0, one byte is read and
         * the count becomes 5. Looping continues until 10 is reached or read() returns -1.
         */
        public long skip(long n) throws IOException {
            long n_skip = 0;
            while (n_skip < n) {
                long skip = in.skip(n - n_skip);
                if (skip == 0) {
                    if (read() < 0) {
                        break;
                    }
                    n_skip++;
                } else {
                    n_skip += skip;
                }
            }

            return n_skip;
        }

        public FullySkippingInputStream(InputStream in) {
            super(in);
        }
    }

}
