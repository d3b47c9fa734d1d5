package unnamed;

/**
 * Supplies and releases service objects for a given bundle and registration.
 */
public abstract interface ServiceFactory
{
  public abstract Object getService(Bundle2 paramBundle, ServiceRegistration paramServiceRegistration);
  
  public abstract void ungetService(Bundle2 paramBundle, ServiceRegistration paramServiceRegistration, Object paramObject);
}
