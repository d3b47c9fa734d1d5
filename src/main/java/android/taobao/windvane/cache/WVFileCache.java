/*
 * Keeps a directory of cached entries. Each entry is a data file named by its key plus a JSON
 * sidecar named key + ".info" that holds the response metadata. write stores the data, then the
 * sidecar, then trims the directory back to capacity. readInfo rebuilds a WVFileInfo only when
 * both files exist, and getFile hands callers the data file to read. write, delete and clear
 * synchronize on the instance; readInfo and getFile do not.
 */
package android.taobao.windvane.cache;

import android.taobao.windvane.util.TaoLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Comparator;

import org.json.JSONObject;

/**
 * 一个缓存目录：每项为数据文件和同名的.info描述文件，超过容量时删除最早写入的项
 */
public class WVFileCache {
    private static final String TAG = "WVFileCache";
    private static final String INFO = ".info";
    private File dir;
    /**
     * Counts entries (sidecar files), not bytes.
     */
    private int capacity;

    WVFileCache(File dir, int capacity) {
        this.dir = dir;
        this.capacity = capacity;
        // Creates the directory and any missing parents; the boolean result is not checked.
        dir.mkdirs();
    }

    public File getFile(String key) {
        return new File(dir, key);
    }

    /**
     * 没有该项或描述文件损坏时返回null
     */
    public WVFileInfo readInfo(String key) {
        File infoFile = new File(dir, key + INFO);
        // Both files must be present, so a sidecar left without its data file counts as a miss.
        if (!infoFile.exists() || !getFile(key).exists()) {
            return null;
        }
        try {
            // The whole sidecar goes into one buffer sized from its length. The loop repeats read
            // because a single call may return fewer bytes, and it stops early at end of stream.
            byte[] bytes = new byte[(int) infoFile.length()];
            FileInputStream in = new FileInputStream(infoFile);
            try {
                int off = 0;
                while (off < bytes.length) {
                    int n = in.read(bytes, off, bytes.length - off);
                    if (n < 0) {
                        break;
                    }
                    off += n;
                }
            } finally {
                in.close();
            }
            JSONObject json = new JSONObject(new String(bytes, "utf-8"));
            WVFileInfo info = new WVFileInfo();
            info.fileName = key;
            // Absent keys come back as null. expireTime defaults to 0, which isExpired treats as
            // already expired.
            info.mimeType = json.optString("mimeType", null);
            info.encoding = json.optString("encoding", null);
            info.etag = json.optString("etag", null);
            info.lastModified = json.optString("lastModified", null);
            info.expireTime = json.optLong("expireTime");
            return info;
        } catch (Exception e) {
            TaoLog.e(TAG, "readInfo " + key + ": " + e);
            return null;
        }
    }

    /**
     * data为null时只更新描述
     */
    public synchronized boolean write(WVFileInfo info, byte[] data) {
        try {
            // With data null, only the sidecar is rewritten and the existing data file stays as it
            // is.
            if (data != null) {
                writeFile(getFile(info.fileName), data);
            }
            JSONObject json = new JSONObject();
            // JSONObject.put with a null value removes the key, so null fields are left out of the
            // sidecar and read back as null.
            json.put("mimeType", info.mimeType);
            json.put("encoding", info.encoding);
            json.put("etag", info.etag);
            json.put("lastModified", info.lastModified);
            json.put("expireTime", info.expireTime);
            writeFile(new File(dir, info.fileName + INFO), json.toString().getBytes("utf-8"));
            // Trimming runs after the new sidecar is written, so the entry just written has the
            // newest timestamp and is evicted last.
            trim();
            return true;
        } catch (Exception e) {
            TaoLog.e(TAG, "write " + info.fileName + ": " + e);
            // After a failure, both files of the key are deleted, including an older entry stored
            // under the same key.
            delete(info.fileName);
            return false;
        }
    }

    private static void writeFile(File f, byte[] data) throws Exception {
        FileOutputStream out = new FileOutputStream(f);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    private void trim() {
        // Only sidecars are counted, so each entry counts once however large its data file is.
        File[] infos = dir.listFiles((d, name) -> name.endsWith(INFO));
        if (infos == null || infos.length <= capacity) {
            return;
        }
        // Sorted oldest sidecar first; e.g. with capacity 100 and 103 sidecars, the loop removes
        // the three oldest entries.
        Arrays.sort(infos, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < infos.length - capacity; i++) {
            String name = infos[i].getName();
            // Strips the ".info" suffix to get the key, e.g. "abc.info" becomes "abc", then
            // removes both files of that entry.
            delete(name.substring(0, name.length() - INFO.length()));
        }
    }

    public synchronized void delete(String key) {
        getFile(key).delete();
        new File(dir, key + INFO).delete();
    }

    public synchronized void clear() {
        // Deletes the data files and sidecars alike; the directory itself is kept.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
