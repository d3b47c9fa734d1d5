/*
 * Contract for downloading a file from a URL into a directory, reporting progress, errors and the
 * saved path to a listener.
 */
package unnamed;

public interface Downloader4 {

    public void download(String url, String saveDir, long patchSize);

    public void setListener(DownloadListener listener);

    public void cancelDownload();

    public static interface DownloadListener {

        public void onDownloadProgress(int progress);

        public void onDownloadError(int errno, String errmsg);

        public void onDownloadFinsh(String path);

    }
}
