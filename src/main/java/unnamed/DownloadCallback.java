/*
 * Callbacks for an update check result with its download handle, download progress, the finished
 * APK path, or errors.
 */
package unnamed;

public interface DownloadCallback {
    public void onRequestResult(UpdateInfo updateInfo, Downloader2.DownloadHandle handle);

    public void onDownloadFinsh(String apkPath);

    public void onDownloadProgress(int progress);

    public void onDownloadError(int errCode, String err);

}
