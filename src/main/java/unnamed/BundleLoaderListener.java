package unnamed;

import android.annotation.SuppressLint;

import org.osgi.framework.BundleEvent;

/**
 * Listens for bundle changes and hooks the class loader of the bundle at the given location.
 *
 */
class BundleLoaderListener implements BundleListener {

    final AnnotationPatchParser owner;
    final String location;

    BundleLoaderListener(AnnotationPatchParser owner, String location) {
        this.owner = owner;
        this.location = location;
    }

    @Override
    @SuppressLint("NewApi")
    public void bundleChanged(BundleEvent event) {
        if (event.getType() == 2
                && event.getBundle().getLocation().equals(location)) {
            owner.hookAll(((Bundle3) event.getBundle()).getClassLoader());
        }
    }
}
