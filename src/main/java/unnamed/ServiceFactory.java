/*
 * Lets a service hand out an object to each requesting module on getService and release it on
 * ungetService.
 */
package unnamed;

public abstract interface ServiceFactory
{
  public abstract Object getService(Bundle2 bundle, ServiceRegistration registration);
  
  public abstract void ungetService(Bundle2 bundle, ServiceRegistration registration, Object service);
}
