/*
 * Keeps one lazily created shared instance: getInstance creates it on first call, and dispose
 * clears it so the next call builds a fresh one.
 */
package unnamed;

/**
 * 窗体共用的资源，窗体释放时一并释放，下一个窗体重新取得
 */
public class FormResourceManager {
    private static FormResourceManager instance;

    public static synchronized FormResourceManager getInstance() {
        if (instance == null) {
            instance = new FormResourceManager();
        }
        return instance;
    }

    public void dispose() {
        synchronized (FormResourceManager.class) {
            instance = null;
        }
    }
}
