/*
 * Metadata for one cached entry, persisted by WVFileCache in the entry's sidecar file.
 */
package android.taobao.windvane.cache;

/**
 * 缓存文件的描述：文件名为URL的md5，expireTime为过期的毫秒时间
 */
public class WVFileInfo {
    public String fileName;
    public String mimeType;
    public String encoding;
    public String etag;
    public String lastModified;
    public long expireTime;

    /**
     * Compares against the wall clock in milliseconds, so an expireTime of 0 counts as expired.
     */
    public boolean isExpired() {
        return expireTime < System.currentTimeMillis();
    }
}
