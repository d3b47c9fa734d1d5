/*
 * Runs the byte-saving task for a downloadable item and, when it ends, records success or failure
 * on the item and redraws the list.
 */
package unnamed;

import android.widget.BaseAdapter;

public class DownloadStateTask extends ByteLoadTask {
    private BaseAdapter adapter;
    private DownloadableItem item;
    
    public DownloadStateTask(BaseAdapter adapter, DownloadableItem item, WangxinAccount account) {
        super(account.getWXContext());
        this.adapter = adapter;
        this.item = item;
   }
    
    @Override
    protected void onPostExecute(Object result) {
        updateDownloadState((Boolean)result);
    }
    
    protected void updateDownloadState(Boolean b) {
        // The prior state is captured so that the database write happens only when this result
        // actually changes it. A null result leaves any state other than init untouched.
        MessageState.DownloadState oldHasDowanload = this.item.getDownloadState();
        if (b != null) {
            item.setHasDownload(MessageState.DownloadState.success);
        } else if (item.getDownloadState() == MessageState.DownloadState.init) {
            item.setHasDownload(MessageState.DownloadState.fail);
        }
        if (oldHasDowanload != item.getDownloadState()) {
            item.updateToDB();
        }
        adapter.notifyDataSetChanged();
        super.onPostExecute(b);
    }
}
