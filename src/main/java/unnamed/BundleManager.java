package unnamed;

/**
 * Plain stand-in for the bundle framework (a whole engine, not rebuilt): no bundle is ever
 * installed or started, so none is found and no listener is ever called.
 */
public class BundleManager {
    private static final BundleManager instance = new BundleManager();

    public static BundleManager getInstance() {
        return instance;
    }

    /**
     * Always returns null: no bundle is found for any location.
     */
    public Bundle2 getBundle(String location) {
        return null;
    }

    /**
     * The listener is not kept, so it is never called.
     */
    public void addBundleListener(BundleListener listener) {
    }
}
