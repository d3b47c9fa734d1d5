/*
 * Sends an HTTP POST to the task's URL and returns the response body, either as URL-encoded form
 * fields or, when a file map is given, as a multipart body of string fields and files. execute
 * picks the path, and doPost and doUpload then share the same response handling, error-code
 * mapping and single retry. The retry is gated by the retried field, which both paths share and
 * which nothing resets, so an instance retries at most once in its lifetime. With a callback, a
 * 200 response goes to onSuccess as one string, and a non-200 status or caught exception leads to
 * one retry and then onError; without a callback, the body bytes or null are returned. The
 * multipart entity wraps the output stream so that written bytes report upload percentages to the
 * callback.
 */
package unnamed;

import com.alibaba.mobileim.channel.IMChannel;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

/**
 * 类说明：http post请求
 */
public class HttpRequestTask extends HttpTask {

    private static final String TAG = HttpRequestTask.class.getSimpleName();

    // 网络请求参数
    private Map<String, String> params;
    /**
     * Maps each multipart part name to a file path; any non-null map, even an empty one, makes
     * execute take the upload path.
     */
    private Map<String, String> files;

    // 已经重试过
    private boolean retried;
    private final String charset = "UTF-8";

    /**
     * callBack may be null, as the shorter constructor passes; that switches both request paths
     * from onSuccess strings to returned byte arrays.
     */
    public HttpRequestTask(Map<String, String> params, Map<String, String> files, ResultCallback2 callBack,
            String url) {
        super(callBack, url);
        this.params = params;
        this.files = files;
        // The appId entry is put into the map the caller passed in, so the caller's own map is
        // modified.
        addAppId(params);
    }

    public HttpRequestTask(Map<String, String> params, String url) {
        // No files and no callback, so execute does a form POST and returns the raw body bytes or
        // null.
        this(params, null, null, url);
    }

    @Override
    public byte[] execute() {
        byte[] data;
        if (files != null) {
            data = doUpload();
        } else {
            data = doPost();
        }
        return data;
    }

    /**
     * 加入appId
     */
    private void addAppId(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        // put overwrites any appId the caller already supplied; the value is the decimal string of
        // the inherited networkType after casting it to int.
        params.put("appId", (int) networkType + "");
    }

    /**
     * http post请求
     */
    private byte[] doPost() {
        Logger3.d(TAG, "doHttpPostDefault");
        HttpClient httpclient = createHttpClient();
        // If no client can be built, this returns null at once, with no retry and no onError call.
        if (httpclient == null) {
            System.gc();
            return null;
        }
        byte[] data = null;
        // 回调onError时的错误码
        int errorCode = 0;
        HttpContext context = new BasicHttpContext();
        // 定义输入流来读取URL的响应
        InputStream in = null;
        BufferedReader bis = null;
        try {
            HttpPost httppost = new HttpPost(url);
            httppost.addHeader("Charset", "UTF-8");
            httppost.addHeader("User-Agent", userAgent);
            // Asks the server to compress; both success branches below unwrap gzip only when the
            // response's Content-Encoding says so.
            httppost.addHeader("Accept-encoding", "gzip");
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            if (params != null) {
                Iterator paramIterator = params.entrySet().iterator();
                while (paramIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) paramIterator.next();
                    nvps.add(new BasicNameValuePair((String) entry.getKey(), (String) entry.getValue()));
                }
            }
            // Pairs follow the map's iteration order and are sent as
            // application/x-www-form-urlencoded in UTF-8; a null params map sends an empty body.
            httppost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));
            HttpResponse response = httpclient.execute(httppost, context);
            HttpEntity entity = response.getEntity();
            if (entity == null) {
                throw new IllegalArgumentException("HTTP entity may not be null");
            } else {
                in = entity.getContent();
                if (in != null) {
                    // getContentLength is a long and is -1 when unknown, so only a declared size
                    // above int range is rejected, which maps to error code 6 below.
                    if (entity.getContentLength() > Integer.MAX_VALUE) {
                        throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
                    } else {
                        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                            if (callback != null) {
                                Header encoding = response.getFirstHeader("Content-Encoding");
                                if (encoding != null && encoding.getValue().equalsIgnoreCase("gzip")) {
                                    in = new GZIPInputStream(new BufferedInputStream(in));
                                }

                                // The body is decoded as UTF-8 whatever charset the server
                                // declares, and readLine drops terminators, so a body of "a\r\nb"
                                // reaches onSuccess as "ab".
                                bis = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                                StringBuilder sb = new StringBuilder();
                                String line;
                                for (line = bis.readLine(); line != null; line = bis.readLine()) {
                                    sb.append(line);
                                }

                                if (IMChannel.DEBUG) {
                                    Logger3.d(TAG, sb.toString());
                                }
                                callback.onSuccess(sb.toString());
                                // Returning inside try still runs the finally block, so streams
                                // are closed and the client is shut down, but the retry and
                                // onError block below is skipped.
                                return null;
                            } else {
                                // 获取http返回数据
                                Header encoding = response.getFirstHeader("Content-Encoding");
                                if (encoding != null && encoding.getValue().equalsIgnoreCase("gzip")) {
                                    in = new GZIPInputStream(new BufferedInputStream(in));
                                }
                                // Without a callback the body is copied in 1024-byte chunks, so
                                // line breaks and arbitrary bytes are kept as received.
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                byte[] buffer = new byte[1024];
                                int len;
                                while ((len = in.read(buffer)) != -1) {
                                    bos.write(buffer, 0, len);
                                }
                                data = bos.toByteArray();
                                bos.close();
                                if (IMChannel.DEBUG) {
                                    Logger3.d(TAG, new String(data));
                                }
                            }
                        } else {
                            Logger3.w(TAG, "url:" + url + " httpCode:" + response.getStatusLine().getStatusCode());
                            // A non-200 status is reported as 255 and leaves data null, which
                            // triggers the retry below.
                            errorCode = 255;
                            data = null;

                        }
                    }
                } else {
                    Logger3.w(TAG, "doHttpPostDefault in null");
                    return null;
                }
            }
        } catch (SocketTimeoutException e) {
            // Caught before IOException, its superclass, so a timeout gets 9 instead of the
            // general 8.
            errorCode = 9;
            Logger3.w(TAG, "SocketTimeoutException", e);
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            Logger3.w(TAG, "ClientProtocolException", e);
            e.printStackTrace();
            errorCode = 8;
        } catch (IOException e) {
            Logger3.w(TAG, "IOException", e);
            e.printStackTrace();
            errorCode = 8;
        } catch (IllegalArgumentException e) {
            Logger3.w(TAG, "IllegalArgumentException", e);
            // Also catches the null-entity and oversized-entity cases thrown above.
            errorCode = 6;
        } catch (Exception e) {
            Logger3.w(TAG, "Exception", e);
            errorCode = 8;
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is not an Exception, so it needs its own catch to map to 12.
            errorCode = 12;
            Logger3.e(TAG, "OutOfMemoryError", e);
        } catch (AssertionError e) {
            // An AssertionError leaves errorCode at 0, so a later onError can report 0.
            e.printStackTrace();
        } finally {
            // Runs on every exit from the try, including the success return and the null-stream
            // return.
            System.gc();
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpclient != null) {
                try {
                    // Each attempt builds its own client, so shutting its connection manager here
                    // does not affect the retry, which creates a new one.
                    httpclient.getConnectionManager().shutdown();
                } catch (AssertionError e) {
                    e.printStackTrace();
                }
            }
        }
        // With a callback, reaching here means the attempt did not succeed: the first failure sets
        // retried and recurses once, and the nested call, seeing retried true, is the one that
        // calls onError.
        if (callback != null) {
            if (retried) {
                callback.onError(errorCode, "");
            } else {
                retried = true;
                Logger3.d(TAG, "doHttpPostDefault retry");
                data = doPost();
            }
        } else if (data == null && !retried) {
            retried = true;
            Logger3.d(TAG, "doHttpPostDefault retry");
            data = doPost();
        }
        return data;
    }

    /**
     * 上传
     */
    private byte[] doUpload() {
        Logger3.d(TAG, "doUploadHttpPost");
        HttpClient httpclient = createHttpClient();
        // As in doPost, a missing client returns null without a retry or callback.
        if (httpclient == null) {
            System.gc();
            return null;
        }
        byte[] data = null;
        // 回调onError时的错误码
        int errorCode = 0;
        HttpContext context = new BasicHttpContext();
        // 定义输入流来读取URL的响应
        InputStream in = null;
        BufferedReader bis = null;
        try {
            HttpPost httppost = new HttpPost(url);
            httppost.addHeader("Charset", "UTF-8");
            httppost.addHeader("User-Agent", userAgent);
            // Built through its private constructor, which is reachable only from this enclosing
            // class.
            MultipartEntity ent = new MultipartEntity();
            if (params != null) {
                Iterator paramIterator = params.entrySet().iterator();
                while (paramIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) paramIterator.next();
                    // Each parameter becomes a UTF-8 text part named by its map key.
                    ent.addPart((String) entry.getKey(), new StringPart((String) entry.getValue(),
                            Charset.forName("UTF-8")));
                }
            }

            if (files != null) {
                Iterator fileIterator = files.entrySet().iterator();

                while (fileIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) fileIterator.next();
                    // Each file part's MIME type comes only from the path's extension via
                    // getMimeType, not from the file's contents.
                    ent.addPart((String) entry.getKey(),
                            new FilePart(new File((String) entry.getValue()),
                                    this.getMimeType(this.getFileExtension((String) entry.getValue())), "UTF-8"));
                }
            }

            // Stores the full body length so ProgressOutputStream can turn bytes written into a
            // percentage.
            ent.setTotalSize(ent.getContentLength());
            httppost.setEntity(ent);
            HttpResponse response = httpclient.execute(httppost, context);
            HttpEntity entity = response.getEntity();
            if (entity == null) {
                throw new IllegalArgumentException("HTTP entity may not be null");
            } else {
                in = entity.getContent();
                if (in != null) {
                    if (entity.getContentLength() > Integer.MAX_VALUE) {
                        throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
                    } else {
                        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                            if (callback != null) {
                                // Unlike doPost, this path sends no Accept-encoding header and
                                // reads the body without gzip unwrapping; readLine again strips
                                // line breaks before onSuccess.
                                bis = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                                StringBuilder sb = new StringBuilder();
                                String line;
                                for (line = bis.readLine(); line != null; line = bis.readLine()) {
                                    sb.append(line);
                                }

                                if (IMChannel.DEBUG) {
                                    Logger3.d(TAG, sb.toString());
                                }
                                callback.onSuccess(sb.toString());
                                return null;
                            } else {
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                byte[] buffer = new byte[1024];
                                int len;
                                while ((len = in.read(buffer)) != -1) {
                                    bos.write(buffer, 0, len);
                                }
                                data = bos.toByteArray();
                                bos.close();
                                if (IMChannel.DEBUG) {
                                    Logger3.d(TAG, new String(data));
                                }
                            }
                        } else {
                            Logger3.w(TAG, "url:" + url + " httpCode:" + response.getStatusLine().getStatusCode());
                            // Same mapping as doPost: non-200 gives 255 and a null result that
                            // triggers the retry.
                            errorCode = 255;
                            data = null;
                        }
                    }
                } else {
                    Logger3.w(TAG, "doUploadHttpPost in null");
                    return null;
                }
            }
        } catch (SocketTimeoutException e) {
            errorCode = 9;
            Logger3.w(TAG, "SocketTimeoutException", e);
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            Logger3.w(TAG, "ClientProtocolException", e);
            errorCode = 8;
            e.printStackTrace();
        } catch (IOException e) {
            errorCode = 8;
            Logger3.w(TAG, "IOException", e);
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            Logger3.w(TAG, "IllegalArgumentException", e);
            errorCode = 6;
        } catch (Exception e) {
            errorCode = 8;
            Logger3.w(TAG, "Exception", e);
        } catch (OutOfMemoryError e) {
            errorCode = 12;
            Logger3.e(TAG, "OutOfMemoryError", e);
        } catch (AssertionError e) {
            e.printStackTrace();
        } finally {
            System.gc();

            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (httpclient != null) {
                try {
                    httpclient.getConnectionManager().shutdown();
                } catch (AssertionError e) {
                    e.printStackTrace();
                }
            }
        }
        // Same single-retry rule as doPost, sharing the same retried flag, so a retry spent by one
        // path is not available to the other.
        if (callback != null) {
            if (retried) {
                callback.onError(errorCode, "");
            } else {
                retried = true;
                Logger3.d(TAG, "doUploadHttpPost retry");
                data = doUpload();
            }
        } else if (data == null && !retried) {
            retried = true;
            Logger3.d(TAG, "doUploadHttpPost retry");
            data = doUpload();
        }

        return data;
    }

    private String getMimeType(String fileExt) {
        // Matching is exact and case-sensitive, and unknown types fall back to image/jpeg: "png"
        // gives image/png, but "PNG", "gif" or "" all give image/jpeg.
        return !"jpg".equals(fileExt) && !"jpeg".equals(fileExt) ? ("png".equals(fileExt) ? "image/png"
                : ("amr".equals(fileExt) ? "application/octet-stream" : ("zip".equals(fileExt) ? "application/zip"
                        : "image/jpeg"))) : "image/jpeg";
    }

    private String getFileExtension(String filename) {
        // "a/b.tar.gz" gives "gz", "photo." and "photo" give "", and
        // "dir.v/file" gives "v/file" because the last dot is searched across the whole path.
        int dot = filename.lastIndexOf('.');
        String extension = "";
        if (dot != -1 && dot + 1 < filename.length()) {
            extension = filename.substring(dot + 1);
        }

        return extension;
    }

    /**
     * A non-static inner class, so its progress code reads the enclosing task's callback and TAG.
     */
    class MultipartEntity extends MultipartBody {

        /**
         * Kept as float so the percentage division below is done in floating point rather than
         * integer arithmetic.
         */
        private float totalSize;

        public void setTotalSize(float totalSize) {
            this.totalSize = totalSize;
        }

        private MultipartEntity() {
        }

        @Override
        public void writeTo(OutputStream outStream) throws IOException {
            // Every byte the parent body writes passes through the counting wrapper, so progress
            // covers headers and boundaries as well as file data.
            super.writeTo(new ProgressOutputStream(outStream));
        }

        class ProgressOutputStream extends FilterOutputStream {

            private long transferred = 0;

            public ProgressOutputStream(OutputStream out) {
                super(out);
            }

            @Override
            public void write(byte[] data, int off, int len) throws IOException {
                // Overrides FilterOutputStream's array write, which would otherwise forward byte
                // by byte through write(int), so each block is passed on once and counted once.
                out.write(data, off, len);
                transferred += len;
                if (totalSize > 0 && callback != null) {
                    // For example, 512 bytes written of a 2048-byte total gives 512 / 2048.0 * 100
                    // = 25; a total of 0 or below disables progress, and repeated equal
                    // percentages are reported on each write.
                    callback.onProgress((int) (transferred / totalSize * 100));
                }
            }

            @Override
            public void write(int oneByte) throws IOException {
                out.write(oneByte);
                transferred++;
                // Logs once per single-byte write, so bodies written a byte at a time produce one
                // log line per byte.
                Logger3.d(TAG, "totalSize" + totalSize + "transferred" + transferred);
                if (totalSize > 0 && callback != null) {
                    callback.onProgress((int) (transferred / totalSize * 100));
                }
            }
        }

    }

}
