// Plain stand-in for the core of the bundled bundle framework (outside code, a whole engine, not
// rebuilt), like BundleManager: no bundle is installed, so getBundles() is empty, the package
// refresher finds nothing to do, and no status or event reaches a listener.
package unnamed;

import java.util.Collections;
import java.util.List;

public class LoginManager3 {
    static final Object lock = new Object();
    static Bundle2 systemBundle;
    static int status;
    static int refreshLevel;
    static boolean debug;
    static final Logger logger = new TagLogger(LoginManager3.class);

    static List<Bundle2> getBundles() {
        return Collections.emptyList();
    }

    static void notifyStatus(int type, int status, Object data) {
    }

    static void release() {
    }

    static void process(boolean flag) {
    }

    static void loadDependencies(BundleWiring wiring, String[] dependencies, boolean flag) {
    }

    static void fireEvent(int type, Bundle2 bundle, Object data) {
    }

    public interface LoginCallback {
        void onBundlesLoaded(Bundle2[] bundles, int type, boolean flag);

        ExportedPackage[] resolveImports(Bundle3 bundle, boolean flag);

        void refreshBundles(Bundle2[] bundles, int level, boolean flag);
    }
}
