/*
 * Loads an image message's bitmap through LocalImageLoadTask and mirrors the progress onto the
 * message, refreshing the adapter as it goes. The constructor resets progress to 0, loading pushes
 * it in coarse steps, and completion sets it to 100. On completion a decoded bitmap marks the
 * message a success and saves it, while a null result marks it failed only if it was still in its
 * init state.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.BaseAdapter;

public class DownloadProgressTask extends LocalImageLoadTask {
    private static final String TAG2 = DownloadProgressTask.class.getSimpleName();
    private BaseAdapter adapter;
    private ImageMessage item;

    public DownloadProgressTask(BaseAdapter adapter, BitmapCache bitmapCache, ImageMessage item, WangxinAccount account) {
        super(bitmapCache, account.getWXContext());
        this.adapter = adapter;
        this.item = item;
        if (this.item != null) {
            this.item.setDownloadProgress(0);
        }
    }
    
    @Override
    protected void onPostExecute(Object result) {
        onDownloadFinished((Bitmap)result);
    }
    
    protected void onDownloadFinished(Bitmap b) {
        if (this.item != null) {
            item.setDownloadProgress(100);
        }
        if (b != null) {
            adapter.notifyDataSetChanged();
            if (this.item != null) {
                item.setHasDownload(MessageState.DownloadState.success);
                item.updateToDB();
            }
            adapter.notifyDataSetChanged();
        } else if ((this.item != null) && (this.item.getDownloadState() == MessageState.DownloadState.init)) {
            item.setHasDownload(MessageState.DownloadState.fail);
            item.updateToDB();
        }
        super.onPostExecute(b);
    }
    
    @Override
    protected void onProgressUpdate(Object[] progress) {
        updateProgress((Integer[])progress);
    }
    
    protected void updateProgress(Integer... progress) {
        if (progress.length == 1) {
            int p = progress[0].intValue();
            // Only a jump larger than maxRetryCount above the last recorded value reaches the item
            // and adapter, which limits list refreshes. For example, with a threshold of 5 and a
            // last value of 10, an update of 14 is dropped and 16 is applied.
            if ((p - this.progress > this.maxRetryCount) && (this.item != null)) {
                item.setDownloadProgress(p);
                this.progress = p;
              Logger3.d(TAG2, "onProgressUpdate" + p);
              this.adapter.notifyDataSetChanged();
            }
        }
        super.onProgressUpdate(progress);
    }
    
    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
