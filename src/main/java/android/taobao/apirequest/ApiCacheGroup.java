/*
 * Keeps cache keys in a tree of named groups so that a single key or a whole branch of cached API
 * data can be dropped together. Each group is itself the list of its own keys, plus an optional
 * map of child groups found by their group key. Invalidating a group removes its keys and deletes
 * the matching data through the ApiCache singleton, then walks every child the same way. The
 * recursive walks build a path such as "./root/child" that is only used in log lines.
 */
package android.taobao.apirequest;

import android.taobao.util.TaoLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The group is its own key list; addApiCache checks contains first, so each key appears at most
 * once in one group.
 */
public class ApiCacheGroup extends ArrayList<String> {
    private static final long serialVersionUID = 6970550683221496218L;
    private String groupKey;
    /**
     * Created lazily, so it stays null until getSubGroup or addApiCacheGroup runs; the other walks
     * test for null instead of creating it.
     */
    private HashMap<String, ApiCacheGroup> subGroupHashMap;

    private void initIfNeeded() {
        if (subGroupHashMap == null) {
            subGroupHashMap = new HashMap<String, ApiCacheGroup>();
        }
    }

    public ApiCacheGroup(String key) {
        groupKey = key;
    }

    public String getGroupKey() {
        return groupKey;
    }

    /**
     * Stored data is deleted only when the key is listed in this group itself; the same key held
     * only by a child group is left alone.
     */
    public void invalidCache(String cacheKey) {
        if (contains(cacheKey)) {
            remove(cacheKey);
            TaoLog.Logd(getClass().getSimpleName(), "invalidatingApiCache: " + groupKey + "  cacheKey = \"" + cacheKey + "\"");
            ApiCache.getInstance().deleteCacheData(cacheKey, 0);
        }
    }

    public void addApiCache(String cacheKey) {
        if (!contains(cacheKey)) {
            add(cacheKey);
        }
    }

    public ApiCacheGroup getSubGroup(String group) {
        initIfNeeded();
        return subGroupHashMap.get(group);
    }

    /**
     * Children are keyed by their own groupKey, so adding a second child with the same key
     * replaces the first; a null child is ignored, though the map still gets created.
     */
    public void addApiCacheGroup(ApiCacheGroup apiCacheGroup) {
        initIfNeeded();
        if (apiCacheGroup != null) {
            subGroupHashMap.put(apiCacheGroup.getGroupKey(), apiCacheGroup);
        }
    }

    /**
     * Only direct children are searched, and an unknown key does nothing.
     */
    public void invalidCacheGroup(String subGroupKey) {
        if (subGroupHashMap != null) {
            ApiCacheGroup subGroup = subGroupHashMap.get(subGroupKey);
            if (subGroup != null) {
                subGroup.invalidAllCache();
            }
        }
    }

    /**
     * Empties this group and its whole subtree, but the child groups stay registered and can be
     * filled again. For root "a" with child "b" the log paths are "./a" and then "./a/b".
     */
    private void invalidAllCache(String parentPath) {
        String prefix;
        if (parentPath == null) {
            prefix = "./" + groupKey;
        } else {
            prefix = parentPath + "/" + groupKey;
        }

        for (String cacheKey : this) {
            TaoLog.Logd(getClass().getSimpleName(), "invalidatingApiCache: " + prefix + "  cacheKey = \"" + cacheKey + "\"");
            ApiCache.getInstance().deleteCacheData(cacheKey, 0);
        }
        // Cleared after the loop, because removing entries while the for-each runs would throw
        // ConcurrentModificationException.
        clear();

        if (subGroupHashMap != null) {
            for (String key : subGroupHashMap.keySet()) {
                ApiCacheGroup subGroup = subGroupHashMap.get(key);
                if (subGroup != null) {
                    subGroup.invalidAllCache(prefix);
                }
            }
        }
    }

    public void printMemoryStorageStructure() {
        TaoLog.Logd(getClass().getSimpleName(), "Start print ApiCacheGroup Structure:");
        printMemoryStorageStructure(null);
        TaoLog.Logd(getClass().getSimpleName(), "Finished print ApiCacheGroup Structure");
    }

    /**
     * Uses the same path format as invalidation but only logs the keys and changes nothing.
     */
    private void printMemoryStorageStructure(String parentPath) {
        String prefix;
        if (parentPath == null) {
            prefix = "./" + groupKey;
        } else {
            prefix = parentPath + "/" + groupKey;
        }

        for (String cacheKey : this) {
            TaoLog.Logd(getClass().getSimpleName(), prefix + "  cacheKey = \"" + cacheKey + "\"");
        }

        if (subGroupHashMap != null) {
            for (String key : subGroupHashMap.keySet()) {
                ApiCacheGroup subGroup = subGroupHashMap.get(key);
                if (subGroup != null) {
                    subGroup.printMemoryStorageStructure(prefix);
                }
            }
        }
    }

    public void invalidAllCache() {
        invalidAllCache(null);
    }
}
