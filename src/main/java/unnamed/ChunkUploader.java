/*
 * Uploads a file to an HTTP endpoint as a series of multipart POST requests, one per fixed-size
 * chunk, and can resume after an interruption. upload() drives the loop: readBlock reads each
 * chunk and uploadChunk sends it. After each accepted chunk, the new offset and sequence number go
 * into the PositionStore, so a later call continues from there. The listener gets progress
 * percentages, numbered errors and the final success, and TBS events record each outcome.
 * errorMessage is shared state: uploadChunk fills it with a server body or error text, and upload
 * returns it as bytes.
 */
package unnamed;

import android.text.TextUtils;

import com.taobao.statistic.TBS;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Description: 大文件 (或常规文件) 分块上传器
 */
public class ChunkUploader {
    private static final String TAG = ChunkUploader.class.getSimpleName();

    /**
     * Maps a file extension to the Content-Type sent for the file part. The lookup is
     * case-sensitive, so only the exact spellings listed match, and the null key serves names
     * without a dot.
     */
    private static final Map<String, String> MIME_TYPES;
    /**
     * Bytes per chunk: each request carries at most this many file bytes, and the offset advances
     * by exactly this amount after every accepted chunk.
     */
    private int chunkSize = 20460;
    private String boundary;
    private String url;
    private Map<String, String> params;
    private File file;
    private ResultCallback2 listener;
    /**
     * Holds the response body of the last accepted chunk or the latest error text. It keeps its
     * value between calls and is what upload returns.
     */
    private String errorMessage;//错误信息
    private PositionStore positionStore;//保存上传记录的对象

    /**
     * 定义媒体（文件格式非常繁多）
     */
    static {
        MIME_TYPES = new HashMap<>();
        MIME_TYPES.put(null, "image/jpep");
        MIME_TYPES.put("jpg", "image/jpep");
        MIME_TYPES.put("JPG", "image/jpep");
        MIME_TYPES.put("jpeg", "image/jpep");
        MIME_TYPES.put("JPEG", "image/jpep");
        MIME_TYPES.put("png", "image/png");
        MIME_TYPES.put("PNG", "image/png");
        MIME_TYPES.put("amr", "application/octet-stream");
        MIME_TYPES.put("AMR", "application/octet-stream");
        MIME_TYPES.put("zip", "application/zip");
        MIME_TYPES.put("ZIP", "application/zip");
        MIME_TYPES.put("rar", "application/zip");
        MIME_TYPES.put("RAR", "application/zip");

    }


    public ChunkUploader(String uploadUrl, File file, Map<String, String> param, PositionStore positionStore, ResultCallback2 listener) {
        // One random boundary per uploader, reused by every chunk request; with the dashes removed
        // it is 32 hex characters.
        this.boundary = UUID.randomUUID().toString().replace("-", "");
        this.url = uploadUrl;
        this.file = file;
        this.params = param;
        this.listener = listener;
        this.positionStore = positionStore;
    }

    /**
     * 上传，返回错误信息{@link ChunkUploader#errorMessage}
     *
     * @return 上传所产生错误信息
     */
    public byte[] upload() {
        // params must be non-null, and mutable when filecrc is missing or empty. The checksum is
        // stored back so that uploadChunk sends it as a form field with every chunk.
        String crc = params.get("filecrc");
        if (TextUtils.isEmpty(crc)) {
            crc = Md5Utils.getCRC32(file);
            params.put("filecrc", crc);
        }

        // File.length() is 0 for both an empty and a nonexistent file; either case skips the loop
        // and reports code 996.
        long fileLength = file.length();
        boolean error = false;
        if (fileLength > 0) {
            // 获取文件名称参数

            String fileName = params.get("filename");

            // 获取上次上传位置信息
            UploadPosition uploadPosition = positionStore.fetchPosition(file);
            // With no stored record, the upload starts fresh at offset 0 and sequence 0. The name
            // falls back to the file name plus "__" and the current milliseconds, and the record
            // is saved before any chunk is sent.
            if (uploadPosition == null) {// 没有进度信息新生成一个对象
                uploadPosition = new UploadPosition();
                uploadPosition.sequence = 0;
                uploadPosition.uploadedBytes = 0L;
                uploadPosition.fileName = fileName == null ? file.getName() + "__" + System.currentTimeMillis() : fileName;
                uploadPosition.filePath = file.getAbsolutePath();
                positionStore.savePosition(uploadPosition);
            }
            long start = uploadPosition.uploadedBytes;// 开始位置
            int sequence = uploadPosition.sequence;// 开始序号
            if (listener != null) {
                // Reports progress already covered by a resumed offset; for example, 20460 of
                // 50000 bytes gives 2046000/50000 = 40.
                int rate = (int) (start * 100 / fileLength);
                listener.onProgress(rate);
            }
            // Example with chunkSize 20460 and a 50000-byte file: chunks cover 0-20459,
            // 20460-40919 and 40920-49999, sent as sequences 0, 1 and 2. A stored offset at or
            // past the length skips the loop entirely and counts as success without any request.
            while (start < fileLength) {

                byte[] content = readBlock(start, chunkSize);
                // readBlock returns null on an I/O error or at end of file. The stored position
                // stays as it was, so a later call retries this same chunk.
                if (content == null) {
                    errorMessage = "read block from position:" + start + " cause error in file:" + file.getAbsolutePath();
                    if (listener != null)
                        listener.onError(998, errorMessage);

                    TBS.Ext.commitEvent("file_chunk_upload", 24222, 400, 998, errorMessage);
                    // Event code 2 with the offset marks a failure after some chunk of this file
                    // was already accepted; code 3 marks a failure before any chunk.
                    if (sequence > 0)
                        TBS.Ext.commitEvent("file_chunk_upload", 24222, 2, crc, start);
                    else
                        TBS.Ext.commitEvent("file_chunk_upload", 24222, 3, crc);
                    error = true;
                    break;
                } else {
                    long end;
                    // end is inclusive: a full chunk ends at start + chunkSize - 1, and the last
                    // is clipped to fileLength - 1. For example, start 40920 gives 61380 > 50000,
                    // so end = 49999.
                    if (start + chunkSize > fileLength)
                        end = fileLength - 1;
                    else
                        end = start + chunkSize - 1;
                    // sequence is post-incremented, so the chunk goes out with the current number
                    // and the variable already holds the next one. That is why the failure check
                    // compares with 1, not 0.
                    if (!uploadChunk(sequence++, start, end, content, uploadPosition.fileName)) {
                        if (sequence > 1)
                            TBS.Ext.commitEvent("file_chunk_upload", 24222, 2, crc, start);
                        else
                            TBS.Ext.commitEvent("file_chunk_upload", 24222, 3, crc);
                        error = true;
                        break;
                    }
                    if (listener != null) {
                        // Uses the chunk's inclusive end; for example, end 40919 of 50000 gives
                        // 40920*100/50000 = 81.
                        int rate = (int) ((end + 1) * 100 / fileLength);
                        listener.onProgress(rate);
                    }
                    // On the last chunk, start overshoots the length (61380 for a 50000-byte
                    // file), which ends the loop. The record is updated only after the server
                    // accepted the chunk, so a restart resumes at the first unsent one.
                    start += (long) chunkSize;
                    uploadPosition.uploadedBytes = start;
                    uploadPosition.sequence = sequence;
                    positionStore.updatePosition(uploadPosition);
                }
            }

            // onSuccess receives the body of the last response. Deleting the record makes the next
            // upload of this file start over from offset 0.
            if (!error) {
                if (listener != null) {
                    listener.onProgress(100);
                    listener.onSuccess(errorMessage);
                }
                positionStore.deletePosition(uploadPosition.fileName);
                TBS.Ext.commitEvent("file_chunk_upload", 24222, 1, crc);
                Logger3.e("file_chunk_upload", "24222--1--" + crc);

            }
        } else {
            errorMessage = "file length is zero, please check!";
            if (listener != null)
                listener.onError(996, errorMessage);
        }
        // Returns the error text, or after success the last response body, encoded with the
        // platform default charset.
        return errorMessage == null ? null : errorMessage.getBytes();
    }

    /**
     * 分块上传
     *
     * @param start 开始位置
     * @param end   结束位置
     * @param data  数据
     */
    private boolean uploadChunk(long sequence, long start, long end, byte[] data, String fileName) {
        // Sends one chunk as its own POST and returns true only for status 200, 206 or 302. Every
        // other outcome reports to the listener, and only 409 and 205 also delete the stored
        // position.
        HttpURLConnection httpConn = null;
        OutputStream out = null;
        InputStream in = null;
        boolean result = false;

        try {

            URL uri = new URL(this.url);
            long time1;

            time1 = System.currentTimeMillis();
            httpConn = (HttpURLConnection) uri.openConnection();
            // A fresh connection per chunk, with 30-second connect and read timeouts; a timeout
            // ends in the SocketTimeoutException handler as code 997.
            httpConn.setConnectTimeout(30 * 1000);
            httpConn.setReadTimeout(30 * 1000);
            httpConn.setDoOutput(true);
            httpConn.setDoInput(true);
            httpConn.setUseCaches(false);
            httpConn.setRequestMethod("POST");
            httpConn.setRequestProperty("Connection", "Keep-Alive");
            httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            httpConn.setRequestProperty("Accept-Charset", "utf-8");
            // Inclusive byte range and total length, e.g. "bytes 40920-49999/50000" for the last
            // chunk of a 50000-byte file.
            httpConn.setRequestProperty("Content-Range", " bytes " + start + "-" + end + "/" + file.length());
            httpConn.connect();
            long time2 = System.currentTimeMillis();
            Logger3.d(TAG, "connecting spent time:" + (time2 - time1));
            time1 = time2;

            out = httpConn.getOutputStream();
            int responseCode;

            // Every param becomes a plain form field. Because upload always puts filecrc, this
            // block runs for every chunk it sends.
            if (params != null && params.size() > 0) {
                Set<Map.Entry<String, String>> entries = params.entrySet();
                for (Map.Entry<String, String> entry : entries) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("--").append(boundary).append("\r\n");
                    sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append("\r\n").append("\r\n");
                    sb.append(entry.getValue()).append("\r\n");
                    out.write(sb.toString().getBytes());
                }
                // filename and sequence are added only when the caller did not supply them; a
                // caller-supplied sequence is sent unchanged with every chunk.
                if (!params.containsKey("filename")) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("--").append(boundary).append("\r\n");
                    sb.append("Content-Disposition: form-data; name=\"").append("filename")
                            .append("\"").append("\r\n").append("\r\n");
                    sb.append(fileName).append("\r\n");
                    out.write(sb.toString().getBytes());
                }
                if (!params.containsKey("sequence")) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("--").append(boundary).append("\r\n");
                    sb.append("Content-Disposition: form-data; name=\"")
                            .append("sequence")
                            .append("\"").append("\r\n").append("\r\n");
                    sb.append(sequence).append("\r\n");
                    out.write(sb.toString().getBytes());
                }
            }
            // The file part comes last. Its filename attribute is the absolute path, its
            // Content-Type comes from the extension, and a blank line separates its headers from
            // the raw chunk bytes.
            StringBuilder sb = new StringBuilder();
            sb.append("--").append(boundary).append("\r\n");
            sb.append(String.format(
                    "Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"", "file",
                    (file.getAbsolutePath()))).append("\r\n");
            sb.append("Content-Type:" + getMimeType(file)).append("\r\n");
            out.write(sb.append("\r\n").toString().getBytes());
            out.write(data);
            out.write("\r\n".getBytes());
            String head = "--" + boundary + "--\r\n";
            out.write(head.getBytes());
            out.write("\r\n".getBytes());
            out.flush();
            // time2 is taken before getResponseCode, so the logged time covers writing the body,
            // not waiting for the reply.
            time2 = System.currentTimeMillis();
            responseCode = httpConn.getResponseCode();
            Logger3.d(TAG, "send content spent time:" + (time2 - time1));
            if (responseCode == HttpURLConnection.HTTP_OK
                    || responseCode == HttpURLConnection.HTTP_PARTIAL
                    || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                in = httpConn.getInputStream();
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] b = new byte[512];
                int len;
                while ((len = in.read(b)) != -1) {
                    output.write(b, 0, len);
                }
                errorMessage = new String(output.toByteArray());
                result = true;
                TBS.Ext.commitEvent("file_chunk_upload", 24222, 0, responseCode);

            } else if (responseCode == 409) {
                // Deleting the record makes the next upload call restart this file from offset 0.
                TBS.Ext.commitEvent("file_chunk_upload", 24222, 400, responseCode, "crc不合法");
                result = false;
                listener.onError(responseCode, "上传文件验证不合法");
                positionStore.deletePosition(fileName);
            } else if (responseCode == 410) {
                // The record is kept, so a later call resumes at this chunk.
                TBS.Ext.commitEvent("file_chunk_upload", 24222, 400, responseCode, "token过期");
                listener.onError(responseCode, "token 过期");
                result = false;
            } else if (responseCode == 205) {
                in = httpConn.getInputStream();
                result = false;
                positionStore.deletePosition(fileName);
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] b = new byte[512];
                int len;
                while ((len = in.read(b)) != -1) {
                    output.write(b, 0, len);
                }
                errorMessage = new String(output.toByteArray());
                listener.onError(responseCode, errorMessage);
                TBS.Ext.commitEvent("file_chunk_upload", 24222, 400, responseCode, "单块存储错误");
            } else {
                TBS.Ext.commitEvent("file_chunk_upload", 24222, 400, responseCode);
                result = false;
                in = httpConn.getErrorStream();
                // getErrorStream can be null when the server sent no body; the early return still
                // runs the finally block, which disconnects.
                if (in == null) {
                    if (listener != null)
                        listener.onError(responseCode, "unknow error!");
                    return result;
                }
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] b = new byte[512];
                int len;
                while ((len = in.read(b)) != -1) {
                    output.write(b, 0, len);
                }
                errorMessage = new String(output.toByteArray());
                if (listener != null)

                    listener.onError(responseCode, errorMessage);
            }
        } catch (SocketTimeoutException e) {
            result = false;
            errorMessage = e.toString();
            if (listener != null)
                listener.onError(997, errorMessage);
            TBS.Ext.commitEvent("file_chunk_upload", 24222, 400, 997, "连接超时");
        } catch (Exception e) {
            result = false;
            errorMessage = e.toString();
            if (listener != null)
                listener.onError(999, errorMessage);
            TBS.Ext.commitEvent("file_chunk_upload", 24222, 400, 999, e.getMessage());

        } finally {
            // Close errors are ignored so that cleanup never changes the result.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
        return result;
    }

    /**
     * 读取文件块
     */
    private byte[] readBlock(long start, int length) {
        // Opens the file for each chunk, seeks to start and does a single read of up to length
        // bytes, so the last chunk comes back shorter. Returns null at end of file or on any
        // exception, which upload reports as code 998.
        RandomAccessFile accessFile = null;
        byte[] data = null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buff = new byte[length];
        int len;
        try {
            accessFile = new RandomAccessFile(file, "r");
            accessFile.seek(start);
            if ((len = accessFile.read(buff)) != -1) {
                output.write(buff, 0, len);
                data = output.toByteArray();
            }
        } catch (Exception e) {
            Logger3.e(TAG, "getBlockBytes cause error:" + e.toString());
        } finally {
            if (accessFile != null) {
                try {
                    accessFile.close();
                } catch (IOException e) {
                }
            }
        }
        return data;
    }

    /**
     * 得到文件文件类型
     */
    private String getMimeType(File file) {
        // Takes the text after the last dot as the key, so "a.tar.zip" gives "zip". A name without
        // a dot uses the null-key entry, and an extension not in the table gives null.
        String type;
        String name = file.getName();
        int index = name.lastIndexOf(".");
        if (index == -1) {
            type = MIME_TYPES.get(null);
        } else {
            type = name.substring(index + 1);
            type = MIME_TYPES.get(type);
        }
        return type;
    }
}
