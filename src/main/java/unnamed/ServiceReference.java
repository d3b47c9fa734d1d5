/*
 * Handle to a registered service, exposing its properties, its registering module and the modules
 * using it.
 */
package unnamed;

public abstract interface ServiceReference
{
  public abstract Object getProperty(String key);
  
  public abstract String[] getPropertyKeys();
  
  public abstract Bundle2 getBundle();
  
  public abstract Bundle2[] getUsingBundles();
}
