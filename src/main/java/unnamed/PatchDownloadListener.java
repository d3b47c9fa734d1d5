/*
 * Bridges downloader events to patch handling: a finished download starts a loader thread, and
 * either outcome is reported to the optional callback.
 */
package unnamed;

/**
 *  默认的Patch文件下载结果监听器 
 */
public class PatchDownloadListener implements Downloader4.DownloadListener {

    String patchId;
    String dexDir;
    String optDir;
    private PatchCallback callback;


    public PatchDownloadListener(String patchId, String dexDir, String optDir, PatchCallback callback) {
        this.dexDir = dexDir;
        this.optDir = optDir;
        this.callback = callback;
        this.patchId = patchId;
    }

    @Override
    public void onDownloadProgress(int progress) {
    }

    @Override
    public void onDownloadError(int errno, String errmsg) {
        if (callback != null){
            // Callback exceptions are swallowed rather than passed back to the downloader.
            try {
                callback.onFail();
            }catch (Exception e){
                
            }
        }
    }

    @Override
    public void onDownloadFinsh(String path) {
        // onSuccess runs right after the thread starts, so it signals download completion, not
        // that the patch finished loading.
        new PatchLoadThread(this, path).start();
        if (callback != null){
            try {
                callback.onSuccess();
            }catch (Exception e){
                
            }
        }
    }

}
