// Plain stand-in for an exported package of the bundled bundle framework (outside code, a whole
// engine, not rebuilt): no bundle is installed, so none exports or imports a package.
package unnamed;

import java.util.List;

public class ExportedPackageImpl implements ExportedPackage {
    String name;
    String version;
    Bundle2 exportingBundle;
    List<Bundle2> importingBundles;
    boolean removalPending;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Bundle2 getExportingBundle() {
        return exportingBundle;
    }

    @Override
    public Bundle2[] getImportingBundles() {
        return importingBundles == null ? null : importingBundles.toArray(new Bundle2[importingBundles.size()]);
    }

    @Override
    public String getSpecificationVersion() {
        return version;
    }

    @Override
    public boolean isRemovalPending() {
        return removalPending;
    }
}
