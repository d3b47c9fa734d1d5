/*
 * Subtype of BundleListener that adds no methods, so such listeners are distinguished by type
 * alone.
 */
package unnamed;

public abstract interface SynchronousBundleListener
  extends BundleListener
{}
