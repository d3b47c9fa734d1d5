/*
 * Downloads an image over HTTP on a new thread per request and hands the bitmap back on the
 * caller's thread. getBitmap takes the calling thread's Handler and starts a DownloadThread. That
 * thread runs the blocking download, then posts a BitmapDeliveryRunnable to the Handler, which
 * calls the callback. Every failure ends with a callback carrying null, so callers must handle a
 * null bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;
import android.os.Handler;
import android.taobao.util.TaoLog;
import android.util.Log;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageDownloader{

    /**
     * Static, but each thread gets its own Handler, so results go back to whichever thread asked
     * for them.
     */
    private static ThreadLocal<Handler> handlerHolder = new HandlerThreadLocal();

    /**
     * Blocking download; never call it on the UI thread. Returns null for a null or blank url, a
     * non-200 status, an undecodable body or an out-of-memory error.
     */
    private static Bitmap downloadBitmap(String url) {
        if (url == null || url.trim().equals("")) {
            TaoLog.Loge("BitmapLoaderTask",
                    "url is null or empty");
            return null;
        }
        HttpClient client = null;
        HttpGet getRequest = null;
        Bitmap bitmap = null;
        try {
            client = new DefaultHttpClient();
            getRequest = new HttpGet(url);
            HttpResponse response = client.execute(getRequest);
            int statusCode = response.getStatusLine().getStatusCode();
            // Any non-200 status, even another 2xx, counts as failure; the finally block still
            // shuts the client down.
            if (statusCode != HttpStatus.SC_OK) {
                Log.w("ImageDownloader", "Error=" + statusCode + ";URL=" + url);
                return null;
            }
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputStream = null;
                try {
                    inputStream = entity.getContent();
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } catch (OutOfMemoryError memError) {
                    memError.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    entity.consumeContent();
                }
            }
        } catch (Exception e) {
            // Could provide a more explicit error message for IOException or IllegalStateException
            if (getRequest != null) {
                // Aborting releases the connection held by the failed request. The method then
                // returns bitmap as it was, null unless decoding had already finished.
                getRequest.abort();
            }
            Log.w("ImageDownloader", "Exception=" + e.getMessage() + ";URL=" + url);
        } finally {
            // Runs on every path, including the early returns, so each client's connections are
            // released.
            if ((client != null) && (client instanceof AndroidHttpClient)) {
                ((AndroidHttpClient) client).close();
            } else if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        return bitmap;
    }

    /**
     * Must be called on a thread with a Looper, such as the UI thread, because the Handler is
     * created for the calling thread. Each call starts its own thread; there is no pooling or
     * de-duplication.
     */
    public static void getBitmap(String url, ImageCallback callback) {
        Handler handler = handlerHolder.get();
        DownloadThread thread = new DownloadThread(handler, url, callback);
        thread.start();
    }

    public interface ImageCallback{
        public void onfinish(Bitmap bitmap);
    }

    /**
     * Holds its callback package-visible so the delivery runnable can reach it.
     */
    static class DownloadThread extends Thread{

        ImageCallback callback;
        private String url;
        private Handler handler;
        public DownloadThread(Handler handler, String url, ImageCallback callback){
            this.url = url;
            this.callback = callback;
            this.handler = handler;
        }
        @Override
        public void run() {
            Bitmap bitmap = downloadBitmap(url);
            // Posting moves the callback onto the Handler's thread; null results are posted too.
            handler.post(new BitmapDeliveryRunnable(this, bitmap));
        }
    }
}
