/*
 * Receives bundle lifecycle events through a single bundleChanged callback.
 */
package unnamed;

import java.util.EventListener;

import org.osgi.framework.BundleEvent;

public abstract interface BundleListener
  extends EventListener
{
  public abstract void bundleChanged(BundleEvent event);
}
