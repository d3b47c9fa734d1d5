/*
 * Runs on its own thread and holds LoginManager3.lock while it refreshes a set of bundles and
 * every bundle that imports from them. It starts from the given bundles, or from all bundles when
 * none are given, and follows the importers of each bundle's exported packages to a closure. It
 * then orders that set as LoginManager3.getBundles() lists it and calls refreshBundles at level 0.
 * Next it clears each bundle's resolved state and class loader, loads explicit dependencies and
 * resolves each wiring. Finally it calls refreshBundles again with the level read earlier and
 * fires event 4 from the system bundle.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.osgi.framework.BundleException;

class PackageRefresher extends Thread {
		final LoginManager3.LoginCallback packageResolver;
		final Bundle2[] bundles;
		PackageRefresher(LoginManager3.LoginCallback packageResolver, Bundle2[] bundles) { this.packageResolver=packageResolver; this.bundles=bundles; }
		@Override
		public void run() { 
			synchronized (LoginManager3.lock) {
				// compute dependency
				Bundle2[] candidates = bundles;
				if (bundles == null) {
					List bundles=LoginManager3.getBundles();
					candidates=(Bundle2[])bundles.toArray(new Bundle2[bundles.size()]);
				}
				List list=new ArrayList(candidates.length); 
				for (int i=0; i<candidates.length; i++) {
					// The system bundle is never refreshed; a candidate is kept only if it has no
					// wiring or its wiring has a dependency graph.
					if (candidates[i] != LoginManager3.systemBundle && (((Bundle3)candidates[i]).wiring == null || ((Bundle3)candidates[i]).wiring.dependencyGraph!=null))
						list.add(candidates[i]);
				}
				if (list.isEmpty()) // nothing to do
					return;
    				if (LoginManager3.debug && LoginManager3.logger.isDebugEnabled()) LoginManager3.logger.debug("REFRESHING PACKAGES FROM BUNDLES "+list);
				// find transitive closure .....
				Set set=new HashSet();
				while (!list.isEmpty()) {
					Bundle3 bundle=(Bundle3)list.remove(0);
					// The set stops revisiting wired bundles, which ends the walk on import
					// cycles. A bundle without wiring is still scanned for importers but is left
					// out of the set and the refresh.
					if (set.contains(bundle)) continue;
					ExportedPackage[] exports=packageResolver.resolveImports(bundle, true);
					if (exports!=null)
					for (int i=0; i<exports.length; i++) {
						ExportedPackageImpl pkg=(ExportedPackageImpl)exports[i];
						if (pkg.importingBundles!=null) list.addAll(Arrays.asList(pkg.importingBundles.toArray(new Bundle2[pkg.importingBundles.size()])));
					}
					if (bundle.wiring!=null) {
						set.add(bundle);
					}
				}
				if (LoginManager3.debug && LoginManager3.logger.isDebugEnabled()) LoginManager3.logger.debug("UPDATE GRAPH IS "+set);
				// do actual refresh ...
				Bundle2[] bundles=new Bundle2[set.size()];
				int last=-1;
				List bundleList=LoginManager3.getBundles();
				Bundle2[] allBundles=(Bundle2[])bundleList.toArray(new Bundle2[bundleList.size()]);
			    // Fills the array in the order getBundles() lists bundles, not in the HashSet's
			    // unordered iteration.
			    for (int i=0; i<allBundles.length; i++) {
					if (set.contains(allBundles[i])) {
						bundles[++last]=allBundles[i];
					}
				}
				// Read before the first refreshBundles call, which runs at level 0, and passed to
				// the second call.
				final int t = LoginManager3.refreshLevel;
				packageResolver.refreshBundles(bundles, 0, true);
				// Every bundle is cleared before any dependency loading or resolving starts; an
				// exception is printed and the loop moves to the next bundle.
				for (int i=0; i<bundles.length; i++) {
					try {
						((Bundle3)bundles[i]).wiring.setResolved(false); // first clear state...
						((Bundle3)bundles[i]).classLoader=null;
					} catch(Exception e) { e.printStackTrace(); }
				}
			    for (int i=0; i<bundles.length; i++) {
					// now resolve explicit dependencies
					BundleWiring wiring=((Bundle3)bundles[i]).wiring;
					if (wiring.dependencies.length>0) LoginManager3.loadDependencies(wiring, wiring.dependencies, false);
				}
			        // Each wiring resolves with a fresh visited set, and a BundleException is
			        // printed without stopping the remaining bundles.
			        for (int i=0; i<bundles.length; i++) {
					try {
						((Bundle3)bundles[i]).wiring.resolve(true, new HashSet<BundleWiring>());
					} catch (BundleException e) { e.printStackTrace(); } // ignore....
				}
    				packageResolver.refreshBundles(bundles, t, true);
                    LoginManager3.fireEvent(4, LoginManager3.systemBundle, null);
			    }
       		   }
}
