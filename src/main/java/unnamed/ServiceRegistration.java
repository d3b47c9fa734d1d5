/*
 * Returned by service registration; it yields the reference, replaces the service's properties and
 * unregisters it.
 */
package unnamed;

import java.util.Dictionary;

public abstract interface ServiceRegistration
{
  public abstract ServiceReference getReference();
  
  public abstract void setProperties(Dictionary<String, ?> properties);
  
  public abstract void unregister();
}
