/*
 * Coordinates an update check and the download that follows around a single busy flag, so only one
 * check-and-download cycle runs at a time. request fetches update info on a background thread and
 * passes it to the callback on the main thread, along with a DownloadHandle. The callback then
 * starts or abandons the download through that handle. The wrapped Downloader reports back through
 * this class, which clears the flag and forwards each event.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

/**
 * 应用更新：后台查询更新信息，交给回调决定是否下载；下载完整安装包(UpdateInfo.b，大小d)到安装包目录。
 * 只有增量包(UpdateInfo.c)时无法合成，按下载出错处理
 */
public class Downloader2 implements Downloader.DownloadListener {

    /**
     * 查询到更新后交给回调，由它决定下载或放弃
     */
    public class DownloadHandle {

        private final UpdateInfo info;

        DownloadHandle(UpdateInfo info) {
            this.info = info;
        }

        public void download() {
            // e.g. info with only c set reports code -1 and clears busy without starting a
            // download.
            if (TextUtils.isEmpty(info.b)) {
                busy = false;
                callback.onDownloadError(-1, "不支持增量更新");
                return;
            }
            downloader.download(info.b, apkStorePath, info.d);
        }

        public void cancel() {
            // Only clears the flag; nothing is sent to the downloader.
            busy = false;
        }
    }

    private final Downloader downloader;
    private final UpdateRequester requester;
    private final DownloadCallback callback;
    private String apkStorePath;
    private boolean busy;

    public Downloader2(Downloader downloader, UpdateRequester requester, DownloadCallback callback) {
        this.downloader = downloader;
        this.requester = requester;
        this.callback = callback;
        // Registers itself so the downloader's finish, error and progress events pass through here
        // and can reset the busy flag.
        downloader.setListener(this);
    }

    public void setApkStorePath(String apkStorePath) {
        this.apkStorePath = apkStorePath;
    }

    /**
     * 查询更新；正在查询或下载时不再发起
     * @param apkPath 已安装的安装包，增量更新的基础
     * @return 是否发起了查询
     */
    public synchronized boolean request(String apkPath, final String ttid, final String version) {
        if (busy) {
            return false;
        }
        // Stays true until the download ends, fails or is cancelled, or until the check finds
        // nothing to install.
        busy = true;
        new AsyncTask<Void, Void, UpdateInfo>() {
            @Override
            protected UpdateInfo doInBackground(Void... params) {
                return requester.request(version, ttid, ttid);
            }

            @Override
            protected void onPostExecute(UpdateInfo info) {
                // No info, or info with neither a full nor an incremental package, ends the cycle
                // here; the callback is still called, with a null handle when info is null.
                if (info == null || (TextUtils.isEmpty(info.b) && TextUtils.isEmpty(info.c))) {
                    busy = false;
                }
                callback.onRequestResult(info, info == null ? null : new DownloadHandle(info));
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return true;
    }

    public void cancelDownload() {
        downloader.cancelDownload();
        busy = false;
    }

    @Override
    public void onDownloadFinsh(String filePath) {
        busy = false;
        callback.onDownloadFinsh(filePath);
    }

    @Override
    public void onDownloadError(int errCode, String msg) {
        busy = false;
        callback.onDownloadError(errCode, msg);
    }

    @Override
    public void onDownloadProgress(int progress) {
        callback.onDownloadProgress(progress);
    }
}
