/*
 * Hands a downloaded bitmap, which may be null, to the waiting callback. It is posted to a
 * Handler, so the callback runs on that Handler's thread instead of the download thread.
 */
package unnamed;

import android.graphics.Bitmap;

class BitmapDeliveryRunnable implements Runnable{

    final ImageDownloader.DownloadThread thread;
    final Bitmap bitmap;
    BitmapDeliveryRunnable(ImageDownloader.DownloadThread thread, Bitmap bitmap) {
        this.thread = thread;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        thread.callback.onfinish(bitmap);
    }

}
