/*
 * Downloads one file over HTTP into a directory on an AsyncTask, resuming a partial ".download"
 * temp file with a Range header and renaming it to the final name once its length equals the
 * expected size. download() cancels any running task and starts a new DownloadTask. onPreExecute
 * checks connectivity and free space on the UI thread and gates doInBackground through
 * readyToDownload. doInBackground fetches the body and hands it to writeStream. Progress pairs and
 * an integer result code (1 done, 0 not started, -5 URL, -6 file I/O, -7 network or size mismatch)
 * reach the listener through onProgressUpdate and onPostExecute.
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

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public class DefaultDownloader2 implements Downloader4 {


    /**
     * Only the most recent task is kept; each download() call replaces it after cancelling the old
     * one.
     */
    private DownloadTask downloadTask;
    private DownloadListener listener;


    private Context context;
    private final int bufferSize = 8192;
    /**
     * Extra 2,097,152 bytes that must be free beyond the expected file size before a download
     * starts.
     */
    private final long spaceReserve = 1024 * 1024 * 2;
    private final int defaultMode = 0;
    private final int altMode = 1;

    public DefaultDownloader2(Context context) {
        // The application context is kept so this object does not hold on to a shorter-lived
        // context passed in.
        this.context = context.getApplicationContext();
    }

    @Override
    public void download(String url, String saveDir, long patchSize) {
        // Cancelling sets the old task's cancelled flag, so its write loop stops after its current
        // chunk instead of writing the same temp file alongside the new task.
        if (downloadTask != null)
            downloadTask.cancelDownload(true);

        downloadTask = new DownloadTask(saveDir, patchSize);

        // From Honeycomb on, plain execute() runs AsyncTasks one at a time, so the thread pool
        // executor is chosen to let this task run beside other tasks.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
        else
            downloadTask.execute(new String[]{url});
    }

    @Override
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void cancelDownload() {
        Log.d("DefaultDownloader", "cancel download");

        if (downloadTask != null)
            downloadTask.cancelDownload(true);
    }

    /**
     * Returns true as soon as any network reports CONNECTED or CONNECTING; a missing service or a
     * null array gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED
                            || info[i].getState() == NetworkInfo.State.CONNECTING) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The input is the URL, progress is published as (bytes on disk, expected total), and the
     * result is one of the integer codes handled in onPostExecute.
     */
    class DownloadTask extends AsyncTask<String, Long, Integer> {

        private String saveDir;
        private long totalSize;
        private String filePath;
        private boolean cancelled = false;
        /**
         * Stays false unless every check in onPreExecute passes; doInBackground then returns 0 at
         * once.
         */
        private boolean readyToDownload = false;
        private AndroidHttpClient httpClient;

        private HttpGet httpRequest;
        private HttpResponse httpResponse;

        public DownloadTask(String saveDir, long patchSize) {
            this.saveDir = saveDir;
            this.totalSize = patchSize;
        }

        /**
         * The flag is what stops the writeStream loop; the argument is passed through as
         * AsyncTask's mayInterruptIfRunning.
         */
        public void cancelDownload(boolean cancel) {
            cancelled = true;
            cancel(cancel);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Errors found here are reported straight to the listener; returning early leaves
            // readyToDownload false, so onPostExecute later sees 0 and reports nothing more.
            if (!isNetworkAvailable()) {
                if (listener != null)
                    listener.onDownloadError(-3, "网络异常，请稍后再试");
                return;
            }

            File storageDir = new File(saveDir);
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }

            StatFs fs = null;

            try {
                fs = new StatFs(storageDir.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If StatFs failed, the space stays 0 and the check below reports a space error.
            long availableSpace = 0;
            if (fs != null) {
                // The cast to long before multiplying keeps large volumes from overflowing int;
                // e.g. 1000 free blocks of 4096 bytes give 4,096,000, which is below 3,000,000 +
                // 2,097,152, so a 3,000,000-byte file is refused with -2.
                availableSpace = (long) fs.getAvailableBlocks() * fs.getBlockSize();
            }

            if (availableSpace < totalSize + spaceReserve) {
                if (listener != null)
                    listener.onDownloadError(-2, "系统空间不足");
                return;
            }

            readyToDownload = true;

        }

        @Override
        protected Integer doInBackground(String... url) {
            if (!readyToDownload)
                return 0;

            Log.d("DefaultDownloader", "start download");

            URL u = null;
            try {
                u = new URL(url[0]);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return -5;
            }

            int result = 1;
            // The name is the last path segment of the URL, e.g. "/dl/patch.apk" gives "patch.apk"
            // and a temp file "patch.apk.download".
            String fileName = new File(u.getFile()).getName();
            File targetFile = new File(saveDir, fileName);
            File tempFile = new File(saveDir, fileName + ".download");
            long finished = 0;
            filePath = targetFile.getAbsolutePath();

            // A target file already of the expected size counts as done: progress is reported as
            // 100% and no request is sent.
            if (targetFile.exists() && totalSize == targetFile.length()) {
                publishProgress(totalSize, totalSize);
                return 1;
            }

            httpClient = AndroidHttpClient.newInstance("DefaultDownloader");
            httpRequest = new HttpGet(url[0]);

            // A temp file longer than expected is discarded and the download starts at 0; a
            // shorter one resumes, e.g. 400 of 1000 bytes sends "Range: bytes=400-"; an equal one
            // skips the request and is simply renamed below.
            if (tempFile.exists()) {
                long tempSize = tempFile.length();
                if (tempSize > totalSize) {
                    tempFile.delete();
                } else {
                    finished = tempSize;

                    if (tempSize < totalSize) {
                        httpRequest.addHeader("Range", "bytes=" + tempSize + "-");
                    }
                }
            }

            publishProgress(finished, totalSize);

            if (finished != totalSize) {

                InputStream inputStream;
                int statusCode;
                try {
                    httpResponse = httpClient.execute(httpRequest);
                    statusCode = httpResponse.getStatusLine().getStatusCode();
                    // Only 200 (whole body) and 206 (partial body) are accepted; anything else is
                    // treated as a network error.
                    if (statusCode != 200 && statusCode != 206)
                        return -7;
                    inputStream = httpResponse.getEntity().getContent();
                } catch (Exception e) {
                    e.printStackTrace();
                    return -7;
                }

                // A 200 reply carries the whole file even when a range was asked for, so the old
                // partial file is deleted and writing restarts at offset 0.
                if (statusCode == 200)
                    tempFile.delete();

                RandomAccessFile os;
                try {
                    os = new RandomAccessFile(tempFile, "rw");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return -6;
                }
                // writeStream also closes the HTTP client, the streams and the file.
                result = writeStream(inputStream, os);
            }
            // On failure the temp file stays in place, so a later call can resume from its length.
            if (result == 1) {
                tempFile.renameTo(targetFile);
            }
            return result;
        }

        /**
         * Appends the stream to the end of the file and returns 1 only if the final length equals
         * totalSize; a read or write error, a cancel before the end, or a length mismatch gives
         * -7, and a failure positioning the channel gives -6.
         */
        private int writeStream(InputStream is, RandomAccessFile os) {
            if (is == null || os == null)
                return -6;

            byte[] buffer = new byte[bufferSize];
            FileChannel channel = null;

            BufferedInputStream bis = new BufferedInputStream(is, bufferSize);

            try {
                channel = os.getChannel();
                // Writing starts at the current end of the file, so resumed bytes follow the part
                // already saved.
                channel.position(os.length());

                while (!cancelled) {
                    int read;
                    try {
                        read = bis.read(buffer, 0, bufferSize);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return -7;
                    }

                    // End of stream reuses the cancelled flag to leave the loop; the length check
                    // below then decides success.
                    if (read == -1) {
                        cancelled = true;
                        break;
                    }

                    long size;
                    try {
                        channel.write(ByteBuffer.wrap(buffer, 0, read));
                        // Progress uses the whole file size, resumed bytes included, not just the
                        // bytes read in this session.
                        size = channel.size();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return -7;
                    }

                    publishProgress(size, totalSize);
                }

                try {
                    // A cancelled download leaves a shorter file, so it falls through to -7 and
                    // keeps its temp file.
                    if (totalSize == os.length())
                        return 1;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return -7;
            } catch (IOException e) {
                e.printStackTrace();
                return -6;
            } finally {
                if (httpClient != null) {
                    httpClient.close();
                    httpClient = null;
                }

                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (channel != null) {
                    try {
                        channel.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        @Override
        protected void onProgressUpdate(Long... values) {

            // Percent done, capped at 100, e.g. 250 of 1000 bytes gives 25.
            int progress = (int) (values[0] * 100 / values[1]);
            if (progress > 100) progress = 100;
            if (listener != null)
                listener.onDownloadProgress(progress);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // 0 means onPreExecute stopped the download and already reported why.
            if (result == 0) {
                // download never started; the reason was reported in onPreExecute
            } else if (result == 1) {
                if (listener != null)
                    listener.onDownloadFinsh(filePath);
            } else {
                if (listener != null) {
                    // Only -5, -6 and -7 produce an error callback; any other code is dropped.
                    switch (result) {
                        case -5:
                            listener.onDownloadError(-5, "url错误"
                                    + " CDN HEAD INFO: "
                                    + describeResponse());
                            break;
                        case -6:
                            listener.onDownloadError(-6, "文件读写错误"
                                    + " CDN HEAD INFO: "
                                    + describeResponse());
                            break;
                        case -7:
                            listener.onDownloadError(-7, "网络错误"
                                    + " CDN HEAD INFO: "
                                    + describeResponse());
                            break;
                    }
                }
            }

        }

        // 汇总响应状态码和 Via 头，附加到错误信息中
        private String describeResponse() {

            // There is no response when the URL was bad or the request failed before any reply
            // arrived.
            if (httpResponse == null) {
                return "HttpResponse is empty!";
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(" statusCode-->" + httpResponse.getStatusLine().getStatusCode());
                builder.append(" Via-->");
                StringBuilder viaStr = new StringBuilder();
                if (httpResponse.containsHeader("Via")) {
                    Header[] headers = httpResponse.getHeaders("Via");
                    for (Header header : headers) {
                        // Each Via value is followed by "||", e.g. two headers give "
                        // statusCode-->206 Via-->1.1 a||1.1 b||".
                        viaStr.append(header.getValue()).append("||");
                    }
                    builder.append(viaStr.toString());
                } else {
                    builder.append("is empty!");
                }

                Log.d("DefaultDownloader", builder.toString());
                return builder.toString();
            }
        }
    }

}
