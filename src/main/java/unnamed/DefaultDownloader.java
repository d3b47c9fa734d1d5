/*
 * Downloads one file over HTTP into a directory on a background AsyncTask and reports progress,
 * completion or an error code to a listener. download() cancels any earlier task and starts a new
 * DownloadTask. That task runs in a fixed order: onPreExecute checks the network and free space
 * and sets ready, doInBackground fetches and writes, and onProgressUpdate and onPostExecute report
 * back. Bytes go to a "<name>.download" file that is resumed with a Range header on later
 * attempts. It is renamed to the final name only once its length equals the expected size. The
 * inner task reads the outer listener and mContext directly.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public class DefaultDownloader implements Downloader {

    @Override
    public void download(String url, String targetDir, long fileSize) {
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the earlier task
        // reports no finish or error once a new download replaces it.
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        downloadTask = new DownloadTask(targetDir, fileSize);
        // Above Honeycomb, execute() queues tasks on one serial background thread, so the thread
        // pool executor is named to let this task run without waiting behind others.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB ) {
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        } else {
            downloadTask.execute(url);
        }
    }

    @Override
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void cancelDownload() {
        Log.d(TAG, "cancel download");
        if (downloadTask != null) {
            // Unlike the cancel(true) in download(), this also sets the task's cancelled flag,
            // which ends writeStream's read loop at its next pass.
            downloadTask.cancelDownload(true);
        }
    }

    /**
     * Returns true as soon as any network is connected or still connecting; a null
     * ConnectivityManager or a null network list yields false.
     */
    private boolean isNetworkAvailable() {
        boolean isConnected = false;
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netlist = cm.getAllNetworkInfo();
            if (netlist != null) {
                for (int i = 0; i < netlist.length; i++) {
                    if (netlist[i].getState() == NetworkInfo.State.CONNECTED || netlist[i].getState() == NetworkInfo.State.CONNECTING) {
                        isConnected = true;
                        break;
                    }
                }
            }
        }
        return isConnected;
    }

    public DefaultDownloader(Context context) {
        // Only the application context is kept; it is used solely to look up the connectivity
        // service.
        mContext = context.getApplicationContext();
    }

    private Context mContext;
    private DownloadTask downloadTask;
    private DownloadListener listener;
    private final static String TAG = "DefaultDownloader";

    /**
     * Codes passed to onDownloadError. The task result also uses 1 for success and 0 for "not
     * started", which reports nothing.
     */
    private static final int DOWNLOAD_STORAGE_ERROR = -2;
    private static final int DOWNLOAD_NO_NETWORK_ERROR = -3;
    private static final int DOWNLOAD_URL_ERROR = -5;
    private static final int DOWNLOAD_IO_ERROR = -6;
    private static final int DOWNLOAD_NET_ERROR = -7;

    /**
     * Params are the URL string, progress values are (bytes written, expected size) pairs, and the
     * result is 1, 0 or one of the negative codes.
     */
    class DownloadTask extends AsyncTask<String, Long, Integer> {

        public DownloadTask(String dir, long fileSize) {
            this.dir = dir;
            expectFileSize = fileSize;
        }

        /**
         * cancelled is also set by writeStream at end of stream, so it means "stop reading" rather
         * than only user cancellation; ready is set only by onPreExecute when both checks pass.
         */
        private boolean cancelled = false;
        private boolean ready = false;

        public void cancelDownload(boolean bIntercept) {
            cancelled = true;
            cancel(bIntercept);
        }

        private String dir;
        private AndroidHttpClient httpc;
        private HttpResponse rsp;
        private HttpGet httpGet;

        private long expectFileSize;
        private String targetFilePath;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // On a failed check the error is reported here and ready stays false, so
            // doInBackground returns 0 and onPostExecute stays silent, avoiding a second report.
            if (!isNetworkAvailable()) {
                if (listener != null) {
                    listener.onDownloadError(DOWNLOAD_NO_NETWORK_ERROR, "no available network");
                }
            } else {
                File targetFile = new File(dir);
                StatFs stat = null;
                try {
                    stat = new StatFs(targetFile.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If StatFs could not be built, available space stays 0 and the storage error
                // below is reported.
                long availaBlock = 0;
                if (stat != null) {
                    // getAvailableBlocks() returns an int, so it is widened before multiplying by
                    // the block size to keep large volumes from overflowing.
                    availaBlock = (long)stat.getAvailableBlocks();
                }
                long availableSpace = stat != null ? availaBlock * stat.getBlockSize() : 0;

                long predictStorageStart = 2 * 1024 * 1024;
                // Requires the file size plus 2 MB of headroom. For example, 1000 free blocks of
                // 4096 bytes give 4,096,000 bytes, less than a 3 MB file plus 2 MB (5,242,880), so
                // "not enough space" is reported.
                if (availableSpace < (expectFileSize + predictStorageStart)) {
                    if (listener != null) {
                        listener.onDownloadError(DOWNLOAD_STORAGE_ERROR, "not enough space");
                    }
                } else {
                    ready = true;
                }
            }
        }

        // -5 url err
        // -6 io err
        // -7 network err
        @Override
        protected Integer doInBackground(String... params) {
            // not ready = 0
            // done = 1
            // fail  = -5/-6/-7
            int rs = 0;
            if (ready == false) {
                return rs;
            }
            Log.d(TAG, "start download");
            URL url;
            try {
                url = new URL(params[0]);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return DOWNLOAD_URL_ERROR;
            }

            String fileName = new File(url.getFile()).getName();
            File targetFile = new File(dir, fileName);
            File tmpFile = new File(dir, fileName+".download");

            targetFilePath = targetFile.getAbsolutePath();
            // A target already at the expected length is reported at 100% and as finished without
            // any network request.
            if (targetFile.exists() && this.expectFileSize == targetFile.length()) {
                publishProgress(expectFileSize, expectFileSize);
                rs = 1;
            } else {
                httpc = AndroidHttpClient.newInstance("DefaultDownloader");
                httpGet = new HttpGet(params[0]);
                long downloadPosition = 0;
                // A temporary file longer than expected is discarded and restarted from 0. A
                // shorter one is resumed; for example, 400 of 1000 bytes sends "bytes=400-". An
                // equal one skips the request and is just renamed.
                if (tmpFile.exists()) {
                    downloadPosition = tmpFile.length();
                    if (downloadPosition > expectFileSize) {
                        tmpFile.delete();
                        downloadPosition = 0;
                    } else if (downloadPosition < this.expectFileSize) {
                        httpGet.addHeader("Range", "bytes=" + downloadPosition + "-");
                    }
                }
                publishProgress(downloadPosition, expectFileSize);

                // Only this branch contacts the server; any exception from the request or from
                // reading the entity becomes a network error.
                if (downloadPosition != expectFileSize) {
                    InputStream wis;
                    try {
                        rsp = httpc.execute(httpGet);
                        wis = rsp.getEntity().getContent();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return DOWNLOAD_NET_ERROR;
                    }

                    RandomAccessFile sdRAF;
                    try {
                        // Mode "rw" keeps existing bytes rather than truncating, and writeStream
                        // seeks to the end, so new data follows the resumed part.
                        sdRAF = new RandomAccessFile(tmpFile, "rw");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return DOWNLOAD_IO_ERROR;
                    }

                    rs = writeStream(wis, sdRAF);
                } else {
                    rs = 1;
                }
                // The temporary file is renamed only on success; on failure or cancel it stays in
                // place so the next call can resume from its length.
                if (rs == 1) {
                    tmpFile.renameTo(targetFile);
                }
            }
            return rs;
        }

        /**
         * Appends the stream to the end of the file and returns 1 when the final length equals the
         * expected size. Read failures and short files give the network error, seek or write
         * failures give the IO error. Whatever the outcome, the HTTP client, file and streams are
         * closed before returning.
         */
        private int writeStream(InputStream wis,RandomAccessFile sdRAF) {
            int rs = 0;
            if ( wis == null || sdRAF == null ) {
                rs = DOWNLOAD_IO_ERROR;
            } else {
                BufferedInputStream bufferedInputStream = null;
                FileChannel fc = null;
                byte[] buf = new byte[8*1024];
                int len = -1;
                bufferedInputStream = new BufferedInputStream(wis, 8*1024);
                try {
                    fc = sdRAF.getChannel();
                    try {
                        fc.position(sdRAF.length());
                    } catch (IOException e) {
                        e.printStackTrace();
                        return DOWNLOAD_IO_ERROR;
                    }
                    // The loop stops at end of stream, on cancelDownload, or on the first read or
                    // write failure.
                    while (!this.cancelled) {
                        try {
                            len = bufferedInputStream.read(buf, 0, buf.length);
                        } catch (IOException e) {
                            e.printStackTrace();
                            rs = DOWNLOAD_NET_ERROR;
                            break;
                        }
                        if (len != -1) {
                            try {
                                fc.write(ByteBuffer.wrap(buf, 0, len));
                                // fc.size() counts the resumed bytes too, so progress continues
                                // from the resume point instead of restarting at 0.
                                publishProgress(fc.size(), expectFileSize);
                            } catch (IOException e) {
                                e.printStackTrace();
                                rs = DOWNLOAD_IO_ERROR;
                                break;
                            }
                        } else {
                            this.cancelled = true;
                        }
                    }
                    // rs still 0 means no exception stopped the loop; a user cancel before the end
                    // leaves a short file and is reported as a network error.
                    if (rs == 0) {
                        // an incomplete file counts as a network error
                        try {
                            if(this.expectFileSize == sdRAF.length()) {
                                rs = 1;
                            } else {
                                rs = DOWNLOAD_NET_ERROR;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            rs = DOWNLOAD_NET_ERROR;
                        }
                    }
                } finally {
                    // The client created in doInBackground is closed here on every path through
                    // the loop, including the early seek failure.
                    httpc.close();
                    httpc = null;
                    try {
                        sdRAF.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        bufferedInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        wis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (fc != null) {
                        try {
                            fc.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return rs;
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            // Converts bytes to a percentage, e.g. 400 of 1000 gives 40; the multiply is done in
            // long before the int cast, and values above 100 are clamped.
            int progress = (int) (values[0] * 100 / values[1]);
            if(progress > 100) {
                progress = 100;
            }
            if (listener != null) {
                listener.onDownloadProgress(progress);
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // 0 means the task never started downloading, and any earlier failure was already
            // reported in onPreExecute.
            if (result == 0) {
                return;
            }
            if (result == 1) {
                if (listener != null) {
                    listener.onDownloadFinsh(targetFilePath);
                }
            } else {
                if (listener != null) {
                    // Only the three codes returned by doInBackground are mapped; any other value
                    // reports nothing.
                    switch (result) {
                        case DOWNLOAD_URL_ERROR:
                            listener.onDownloadError(DOWNLOAD_URL_ERROR, "url err");
                            break;
                        case DOWNLOAD_IO_ERROR:
                            listener.onDownloadError(DOWNLOAD_IO_ERROR, "io read/write err");
                            break;
                        case DOWNLOAD_NET_ERROR:
                            listener.onDownloadError(DOWNLOAD_NET_ERROR, "network err");
                            break;
                    }
                }
            }
        }
    }
}
