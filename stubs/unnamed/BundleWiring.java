// Plain stand-in for a bundle's wiring in the bundled bundle framework (outside code, a whole
// engine, not rebuilt): no bundle is installed, so none has a wiring; with no resolver, a wiring
// that is not resolved can't be resolved.
package unnamed;

import java.util.Set;

import org.osgi.framework.BundleException;

public class BundleWiring {
    Object dependencyGraph;
    String[] dependencies;
    boolean resolved;

    void setResolved(boolean resolved) {
        this.resolved = resolved;
    }

    void resolve(boolean force, Set<BundleWiring> visited) throws BundleException {
        if (!resolved) {
            throw new BundleException("bundle framework not rebuilt: no resolver");
        }
    }
}
