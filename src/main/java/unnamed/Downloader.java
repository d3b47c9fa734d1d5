/*
 * Contract for fetching a URL into a directory with an expected file size; the listener that was
 * set receives progress, the finished file path, or an error code with a message.
 */
package unnamed;

public interface Downloader {
    public void download(String url, String dir, long fileSize);

    public void setListener(DownloadListener listener);
    
    public void cancelDownload();

    public interface DownloadListener {
       public void onDownloadFinsh(String filePath);

       public void onDownloadError(int errCode, String msg);

       public void onDownloadProgress(int progress);
    }

}
