/*
 * Callback pair that a module implements to be started and stopped with its context.
 */
package unnamed;

public abstract interface BundleActivator
{
  public abstract void start(BundleContext context);
  
  public abstract void stop(BundleContext context);
}
