/*
 * Base client holding a static connection pool and a static event manager for listeners. The
 * constructor sets fixed config and status values on fields inherited from SpduHttpClient. close()
 * empties this client's connection pool and the default buffer pool.
 */
package unnamed;

/**
 * 创建SpduBaseClient需要的一些基本条件 <br>
 * 
 */
public class SpduBaseClient extends SpduHttpClient {

    public static SpduEventManager spduEventManager = new SpduEventManager();
    /**
     * Static, so every client shares this one pool.
     */
    public static SpduConnectionPool sharedPool = new SpduConnectionPool(SpdyWindowConfig.getWindowSize() * 10, 2, SpdyWindowConfig
            .getWindowSize());

    public SpduBaseClient() {
        spdyConfig.setPropery(2);
        spdyStatus.setStatus(2);
        setSpdyRetryConnectionTime(2);
    }

    public static void addListener(SpduEventListener l) {
        if (null == spduEventManager) {
            spduEventManager = new SpduEventManager();
        }
        spduEventManager.addSpduEventListener(l);
    }

    public static void delListener(SpduEventListener l) {
        if (null == spduEventManager) {
            spduEventManager = new SpduEventManager();
        }
        spduEventManager.deleteSpduEventListener(l);
    }

    /**
     * 关闭 OkHttpClient
     */
    public void close() {
        if (getConnectionPool() != null) {
            getConnectionPool().evictAll();
        }
        BufferPool.getDefault().evictAll();
    }

}
