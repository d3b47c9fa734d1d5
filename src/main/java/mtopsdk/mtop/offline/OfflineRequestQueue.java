/*
 * Persists offline requests in a file cache under keys of the form userId&requestId and keeps an
 * in-memory FIFO of those keys, capped at 50. Construction and each user change rebuild the FIFO
 * from the cache, keeping only the current user's keys sorted by id and setting the next id past
 * the highest. addRequest serialises a request, stores it and then queues its key; getRequest
 * polls the next key of the current user, loads and deserialises the request and deletes its cache
 * entry.
 */
package mtopsdk.mtop.offline;

import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.global.SDKConfig;

import unnamed.AppStateUtil;
import unnamed.OfflineRequestCache;

//离线请求队列
class OfflineRequestQueue {
    private static final int MAX_COUNT = 50;
    private static final String TAG = "mtopsdk.OfflineRequestQueue";
    private static final String anonymousUser = "anonymous";
    /**
     * Current user, or anonymous when the app reports a blank id; it prefixes every key and
     * filters both reload and retrieval.
     */
    private String userId;
    /**
     * Holds at most 50 cache keys; on reload, keys beyond that are not queued.
     */
    private BlockingQueue<String> queue = new LinkedBlockingQueue<String>(MAX_COUNT);
    /**
     * Next id for a new key; raised only after a successful cache write and recomputed on each
     * reload.
     */
    private int requestId = -1;
    private OfflineRequestCache cache = new OfflineRequestCache(SDKConfig.getInstance().getGlobalContext(), SDKConfig.getInstance().getGlobalSaveFileRootDir());

    public OfflineRequestQueue() {
        userStatusChanged();
    }

    //用户状态变化时进行调用
    public synchronized void userStatusChanged() {
        // get current userId
        String userId = AppStateUtil.getUserId();
        if (StringUtils.isBlank(userId)) {
            userId = anonymousUser;
        }
        if (!userId.equals(this.userId)) {
            this.userId = userId;
        }
        // Reloads even when the user is unchanged, rebuilding the queue from what the cache holds
        // now.
        initQueueFromCache();
    }

    //初始化离线小队列
    private void initQueueFromCache() {
        queue.clear();
        String[] keys = cache.getAllKey();
        if (keys == null || keys.length == 0) {
            requestId = 0;
        } else {
            // TreeMap orders by numeric id, so requests replay in creation order; for example, 9
            // comes before 10, which string order would reverse. With ids 3 and 7, the next
            // requestId is 8. If no key belongs to this user, requestId restarts at 0.
            TreeMap<Integer, String> cacheKeyMap = new TreeMap<Integer, String>();
            for (int i = 0; i < keys.length; i++) {
                int requestId = getRequestId(keys[i]);
                if (requestId < 0) {
                    continue;
                } else {
                    cacheKeyMap.put(requestId, keys[i]);
                }
            }
            for (Integer iKey : cacheKeyMap.keySet()) {
                queue.offer(cacheKeyMap.get(iKey));
            }
            if (!cacheKeyMap.isEmpty()) {
                requestId = cacheKeyMap.lastKey() + 1;
            } else {
                requestId = 0;
            }
            TBSdkLog.d(TAG, "[initQueueFromCache] Queue size:" + queue.size() + " requestId:" + requestId);
        }
    }

    //根据缓存key获取request id, 失败时返回-1
    private int getRequestId(String key) {
        int result = -1;
        // For user u, key u&12 gives 12, while other&12, u&x and u&1&2 give -1 and are skipped by
        // the reload.
        String[] strs = key.split("&");
        if ((strs.length == 2) && strs[0].equals(userId)) {
            try {
                result = Integer.parseInt(strs[1]);
            } catch (NumberFormatException e) {
                // ignore
            }
        }
        return result;
    }

    //产生缓存key
    private String genCacheKey() {
        //格式: userId&requestId
        return String.format("%s&%d", userId, requestId);
    }

    //离线请求入队
    public boolean addRequest(MtopProxy mtopProxy) {
        boolean result = false;
        if (mtopProxy == null) {
            return false;
        }
        String cacheKey;
        synchronized (this) {
            // Checked under the lock together with the write and the increment, so two addRequest
            // callers cannot get the same key or push the queue past 50.
            if (queue.size() >= MAX_COUNT) {
                TBSdkLog.d(TAG, "[addRequest] Queue size exceed limit.");
                return false;
            } else {
                cacheKey = genCacheKey();
                // The cache is written before the key is queued, so a key is queued only after its
                // entry was stored; on a failed write nothing is queued and the id stays unused.
                result = putCachedRequest(new OfflineRequest(mtopProxy), genCacheKey());
                if (result) {
                    queue.add(cacheKey);
                    requestId++;
                } else {
                    OfflineRequestStatistic.getInstance().onOpEnqueueFailCount();
                }
                TBSdkLog.d(TAG, "[addRequest] result:" + result + " cache key:" + cacheKey + " Queue size:" + queue.size());
            }
        }
        return result;
    }

    //获取离线请求
    public MtopProxy getRequest() {
        String cacheKey;
        while (true) {
            // Keys that don't start with the current userId are polled off the queue but left in
            // the cache; the next reload restores them if they belong to the user current then.
            cacheKey = queue.poll();
            if (cacheKey == null) {
                return null;
            }
            if (cacheKey.startsWith(userId)) {
                break;
            }
        }
        TBSdkLog.d(TAG, "[getRequest] Cache key:" + cacheKey + " Queue size:"+queue.size());
        OfflineRequest request = getCachedRequest(cacheKey);
        //若不为空, 取出MtopProxy并移除缓存
        if (request == null) {
            return null;
        }
        MtopProxy mtopProxy = request.getMtopProxy();
        // The entry is deleted before the call is made, so a replay that fails is not found in the
        // cache again.
        cache.remove(cacheKey);
        return mtopProxy;
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    //更新缓存
    private boolean putCachedRequest(OfflineRequest offlineRequest, String cacheKey) {
        if (offlineRequest != null) {
            byte[] bytes = OfflineRequest.toByteArray(offlineRequest);
            if (bytes != null) {
                return cache.put(cacheKey, bytes);
            }
        }
        return false;
    }

    //获取缓存
    private OfflineRequest getCachedRequest(String cacheKey) {
        if (StringUtils.isBlank(cacheKey)) {
            return null;
        }
        byte[] bytes = cache.get(cacheKey);
        if (bytes == null) {
            if (TBSdkLog.isPrintLog()) {
                TBSdkLog.e(TAG, "[get] cached offline request is null; cacheKey=" + cacheKey);
            }
            return null;
        }
        return OfflineRequest.fromByteArray(bytes);
    }
}
