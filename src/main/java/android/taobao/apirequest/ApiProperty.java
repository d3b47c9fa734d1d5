/*
 * A mutable set of per-request options read by ApiConnector and ApiRequestMgr: method and body,
 * headers, cache key and policies, bigpipe mode and listener, and a progress estimator. Nothing
 * synchronizes the fields. The fetch-later loop writes headers into this object while a request is
 * in progress.
 */
package android.taobao.apirequest;

import java.util.Map;

/**
 * 请求属性：优先级、缓存策略、POST数据、请求头等
 */
public class ApiProperty {
    /** 缓存策略：不使用缓存 */
    public static final int CACHE_NONE = 0;
    /** 缓存存储策略：内存 */
    public static final int STORAGE_MEMORY = 1;
    /** 缓存存储策略：内存和文件 */
    public static final int STORAGE_PERSIST = 2;

    public int m_priority;
    public boolean m_bTop;
    /** 返回码-8后已重试的次数 */
    public int asymtopRetryTime;
    /** 缓存有效秒数 */
    public int expireTime = Integer.MAX_VALUE;
    /** bigpipe模式下接收各个包 */
    public BigPipeListener m_bigPipeListener;

    private String cacheKey;
    /**
     * With CACHE_NONE, syncConnect neither reads nor writes the cache, even when a cache key is
     * set.
     */
    private int cachePolicy = CACHE_NONE;
    /**
     * Stored with each cache entry, so deleteCacheData can remove only the entries of one storage
     * policy.
     */
    private int cacheStoragePolicy = STORAGE_MEMORY;
    private boolean post;
    /**
     * Sent only when post is true; a GET ignores it.
     */
    private byte[] postData;
    private boolean machineCheck;
    private Map<String, String> connectionHeader;
    private IEstimateFinishTime iEstFinish;
    private boolean bigPipeMode;

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public int getCachePolicy() {
        return cachePolicy;
    }

    public void setCachePolicy(int cachePolicy) {
        this.cachePolicy = cachePolicy;
    }

    public int getCacheStoragePolicy() {
        return cacheStoragePolicy;
    }

    public void setCacheStoragePolicy(int cacheStoragePolicy) {
        this.cacheStoragePolicy = cacheStoragePolicy;
    }

    public boolean isPost() {
        return post;
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    public byte[] getPostData() {
        return postData;
    }

    public void setPostData(byte[] postData) {
        this.postData = postData;
    }

    public void setPriority(int priority) {
        m_priority = priority;
    }

    public boolean getMachineCheck() {
        return machineCheck;
    }

    /**
     * The map is kept by reference, not copied. syncConnectSuportFetchLater puts and removes
     * taskId and async directly on it, so a caller sharing the map sees those changes.
     */
    public Map<String, String> getInputConnectionHeader() {
        return connectionHeader;
    }

    public void setInputConnectionHeader(Map<String, String> header) {
        connectionHeader = header;
    }

    /**
     * Writes the same field as setInputConnectionHeader, so whichever is called last wins.
     */
    public void setConnectionHeader(Map<String, String> header) {
        connectionHeader = header;
    }

    /**
     * When this is true and m_bigPipeListener is set, a successful response is split into packets
     * instead of being parsed by the helper.
     */
    public boolean isBigPipeMode() {
        return bigPipeMode;
    }

    public void setBigPipeMode(boolean bigPipeMode) {
        this.bigPipeMode = bigPipeMode;
    }

    public IEstimateFinishTime getiEstFinish() {
        return iEstFinish;
    }

    public void setiEstFinish(IEstimateFinishTime iEstFinish) {
        this.iEstFinish = iEstFinish;
    }
}
