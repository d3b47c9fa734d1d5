/*
 * Single shared registry that hands out one MiniWindowManager per integer id, creating it on first
 * request, so the same id always yields the same instance.
 */
package unnamed;

import android.util.SparseArray;

/**
 * 每笔交易（bizId）一个窗体管理器
 */
public class WindowManagerCenter {
    private static final WindowManagerCenter instance = new WindowManagerCenter();
    private final SparseArray<MiniWindowManager> managers = new SparseArray<MiniWindowManager>();

    public static WindowManagerCenter getInstance() {
        return instance;
    }

    /**
     * Synchronized because SparseArray is not thread-safe and two callers must not both create a
     * manager for one id.
     */
    public synchronized MiniWindowManager getWindowManager(int bizId) {
        MiniWindowManager manager = managers.get(bizId);
        if (manager == null) {
            manager = new MiniWindowManager(bizId);
            managers.put(bizId, manager);
        }
        return manager;
    }
}
